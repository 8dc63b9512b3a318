package com.cydavio.library.activity;

/**
 * AppCompat版本的BaseActivity。appcompat库不可用，故基于BaseFragmentActivity，行为相同。
 */
public abstract class BaseAppCompatActivity extends BaseFragmentActivity {

}
