package com.ixvonix.lib;

import java.lang.reflect.Type;

/**
 * 类型提供
 */
public interface TypeProvider extends TypeElement {

    /**
     * 获取类型
     */
    Type getType();
}
