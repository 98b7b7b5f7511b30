/*
 * Stand-in for the Weibo SDK's exception.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
