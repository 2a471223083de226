package com.zalvira.dialog.tool.http.filedownload;

//数据格式化工具
public class DataFormatUtils {
}
