package com.veltetia.common;

import com.github.moduth.blockcanary.b;

/**
 * 配置BlockCanary
 */
public class AppBlockCanaryContext extends b {
}
