package com.syrerex.veltetia.mod.common.bean;

/**
 * One value an Option offers.
 */
public class Value {
}
