package com.example.talk99sdk.manager;

import android.support.v4.content.FileProvider;

/**
 * 自定义FileProvider
 */
public class PhotoFileProvider extends FileProvider {


}
