package com.veltetia.common;

import com.github.moduth.blockcanary.BlockCanaryContext;

/**
 * 配置BlockCanary
 */
public class AppBlockCanaryContext extends BlockCanaryContext {
}
