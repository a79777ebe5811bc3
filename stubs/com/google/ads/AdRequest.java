// Stand-in for the ad SDK's request: it asks no server for anything.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
	}
}
