/*
 * Request payload carrying a list of ad videos to update.
 */
package com.sydelix.logistics.socket.protocal.ad;

import com.sydelix.logistics.socket.protocal.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class AdScriptUpdateRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so getVideoList returns null only after setVideoList is given null.
	 */
	private List<AdScriptVideo> videoList = new ArrayList<>();

	public List<AdScriptVideo> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<AdScriptVideo> videoList) {
		this.videoList = videoList;
	}

}
