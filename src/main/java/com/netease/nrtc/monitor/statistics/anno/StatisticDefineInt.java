package com.netease.nrtc.monitor.statistics.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** JSON name and default of a {@code int} statistic field. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface StatisticDefineInt {
    String name();

    int defaultValue();
}
