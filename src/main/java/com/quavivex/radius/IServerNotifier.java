package com.quavivex.radius;

public interface IServerNotifier
{
	public static final int DOWN	    = 0;
	public static final int OK          = 1;
	public static final int FAULT       = 2;

	public void assignStatus(int status, String msg);
}
