package com.tordetor.android.activity;

/**
 * Just provides a dynamic loading view.
 */
abstract public class TordetorActivity extends TordetorBaseActivity {
}
