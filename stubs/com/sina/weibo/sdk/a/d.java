package com.sina.weibo.sdk.a;

import android.os.Bundle;

/** Stand-in for the Weibo SDK's authorisation listener: a() cancelled, a(Bundle) done, a(exception) failed. */
public interface d {

	void a();

	void a(Bundle values);

	void a(com.sina.weibo.sdk.b.c exception);
}
