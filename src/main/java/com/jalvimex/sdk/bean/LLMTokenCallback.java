/*
 * Interface with no methods, so any class can implement it without code.
 */
package com.jalvimex.sdk.bean;

public interface LLMTokenCallback {
}
