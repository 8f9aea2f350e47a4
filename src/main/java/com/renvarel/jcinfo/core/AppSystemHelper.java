package com.renvarel.jcinfo.core;

/* 系统信息辅助类 */
public class AppSystemHelper {

}
