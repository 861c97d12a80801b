package com.tencent.tauth;

/** Stand-in for the QQ SDK's UI listener: a(Object) done, a(d) failed, b() cancelled. */
public interface b {

	void a(Object response);

	void a(d error);

	void b();
}
