/*
 * Empty class with no members; unlike the other biz classes, it does not extend HttpBiz.
 */
package com.cydavio.onlyou.biz;

public class LoginBiz {

}
