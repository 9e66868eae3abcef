package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 人脉/缘分测试 reply: the result groups, their message and count, the shortest relation, whether
 * they were already sent, and the result image.
 */
public class RelationshipTestResultResponse extends Response {

	private static final long serialVersionUID = 1L;

	public String imgUrl;
	private List<List<RelationshipTestResult>> testResult;
	private String testResultMsg;
	private int resultCount;
	private int shortestRelation;
	private boolean isSend;
	private String resultImg;

	public List<List<RelationshipTestResult>> getTestResult() {
		return testResult;
	}

	public void setTestResult(List<List<RelationshipTestResult>> testResult) {
		this.testResult = testResult;
	}

	public String getTestResultMsg() {
		return testResultMsg;
	}

	public int getResultCount() {
		return resultCount;
	}

	public int getShortestRelation() {
		return shortestRelation;
	}

	public boolean isSend() {
		return isSend;
	}

	public String getResultImg() {
		return resultImg;
	}
}
