package com.cyvolio.meika;

public class DownloadRecord {
	String src;//源
	String dst;//目标地址
	int status;//当前状态
	String unzip;//解压路径
	long size;//url大小
	/**
	 * A new record starts with status 0.
	 */
	public DownloadRecord()
	{
		status = 0;
	}
}
