package com.ixvonix.lib;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * 注解获取
 */
public interface AnnotationHolder {

    /**
     * 获取注解
     */
    List<Annotation> getAnnotations();

}
