package com.special.common.newmain.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 首页卡片功能类型 (int).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MainFuncType {
}
