/*
 * Describes one vote: its caption, end time, option list, participant count, the option the user
 * checked, and the identifiers of the vote and its subject, through plain accessors.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.List;

public class Ballot implements Serializable {
	
	private static final long serialVersionUID = -4894493926113367876L;
	private String caption; 
	private String checkedOptionId;		// 如果此值为空则表示用户没有投票
	/**
	 * Kept as a raw string; nothing here parses it or compares it with the current time.
	 */
	private String endTime;
	/**
	 * Stored apart from options, so nothing keeps it equal to any total over those options; it
	 * reads 0 until set.
	 */
	private int numVotes;				// 参与投票人数
	private List<Option> options;		// 投票选项
	private String sbjId;
	private String voteId; 
	
	public String getCaption() {
		return caption;
	}
	public String getCheckedOptionId() {
		return checkedOptionId;
	}
	public String getEndTime() {
		return endTime;
	}
	public int getNumVotes() {
		return numVotes;
	}
	public List<Option> getOptions() {
		return options;
	}
	public String getSbjId() {
		return sbjId;
	}
	public String getVoteId() {
		return voteId;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public void setCheckedOptionId(String checkedOptionId) {
		this.checkedOptionId = checkedOptionId;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setNumVotes(int numVotes) {
		this.numVotes = numVotes;
	}
	public void setOptions(List<Option> options) {
		this.options = options;
	}
	public void setSbjId(String sbjId) {
		this.sbjId = sbjId;
	}
	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}
	
}
