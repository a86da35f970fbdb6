/*
 * Stand-in for ARouter's @Route (com.alibaba:arouter-annotation): the served router builds its route table from dex
 * scanning or a Gradle plugin, neither of which runs in this host, so the path is kept only as a marker.
 */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    String path();
}
