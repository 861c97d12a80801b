/*
 * Callback contract for share and login results: the id argument is one of the seven TYPE_
 * constants and says which result arrived, data carries its payload, and other carries extra text.
 */
package com.cyvolio.meika.core.bean;

public interface IShareCallBackListener {
	int TYPE_QQ_LOGIN = 1;                // 登陆返回
	int TYPE_QQ_USERINFO = 2;          /// 获取用户信息返回
	int TYPE_QQ_ALBUM = 3;               /// 获取相册返回
	int TYPE_QQ_UPLOAD = 4;              /// 上传图片返回
	int TYPE_SINA_GETNAME = 5;             /// 获取新浪消息
	int TYPE_SINA_SHARE = 6;             /// 分享新浪微博返回
	int TYPE_WEIXIN_SHARE = 7;             /// 分享微信返回
	void onIShareCallBackListener(int id,Object data,String other);
}
