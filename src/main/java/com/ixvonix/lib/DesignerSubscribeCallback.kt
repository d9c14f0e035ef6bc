package com.ixvonix.lib

import com.norsalix.art.request.RequestManager
import com.norsalix.art.view.SubscribeDesignerButton

/** Given the messaging token, subscribes this device to the designer's new pictures. */
class DesignerSubscribeCallback(private val button: SubscribeDesignerButton, private val designerId: String) : (String?) -> Unit {
    override fun invoke(token: String?) {
        if (token == null) return
        RequestManager.subscribeApi.value.subscribe(DeviceUtils.getDuid(button.context), designerId, token).enqueue(EmptyCallback())
    }
}
