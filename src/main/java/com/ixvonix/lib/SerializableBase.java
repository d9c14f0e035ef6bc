package com.ixvonix.lib;

import java.io.Serializable;

public abstract class SerializableBase<T extends DataModel> implements Serializable {
}
