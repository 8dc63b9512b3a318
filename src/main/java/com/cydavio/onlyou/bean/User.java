/*
 * Empty class with no fields or methods.
 */
package com.cydavio.onlyou.bean;

public class User {

}
