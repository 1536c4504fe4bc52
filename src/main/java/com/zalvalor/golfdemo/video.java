/*
 * Holds one video's settings (path, name, type, photo path, seek position, frame number) plus a
 * current_video flag of "L", "R" or "N" that marks which stored video is current for a side. Rows
 * are read and written through DBAdapter, keyed by video_path. Every database method puts a new
 * adapter in the shared static dh, opens it, works and closes it. save_video_to_db resets the
 * side's earlier current video to "N" and then inserts or updates this one.
 */
package com.zalvalor.golfdemo;

import android.content.Context;

public class video {
	
	String video_path;
	String video_name;
	String video_type;
	String photo_path;
	int video_seekTo;
	int video_frameNum;
	String current_video;	
	private static final int int_no_charged = 0;
	public static final String no_charged = "NOT CHARGED";
	
	/**
	 * Static, so it is shared by all instances and the static method; each database method
	 * overwrites it and closes it before returning.
	 */
	public static DBAdapter dh;
	
	
	
	public video(){
		video_path = no_charged;
		video_name = no_charged;
		video_type = no_charged;
		photo_path = no_charged;
		video_seekTo = int_no_charged;
		video_frameNum = int_no_charged;	
		current_video = "N";
	}
	
	public video(String video_path,String video_name,String video_type,String photo_path,int video_seekTo,int video_frameNum,String current_video){
		this.video_path = video_path;
		this.video_name = video_name;
		this.video_type = video_type;
		this.photo_path = photo_path;
		this.video_seekTo = video_seekTo;
		this.video_frameNum = video_frameNum;
		this.current_video = current_video;
	}
	
	/**
	 * Loads the row for video_path; with no such row it keeps the given path and uses the NOT
	 * CHARGED placeholder, 0 and flag "N" for the rest.
	 */
	public video(Context context, String video_path){
		dh = new DBAdapter(context);
		dh.open();
		video myVideo;
		myVideo = dh.getVideo(video_path);
		if(myVideo!=null){			
			this.video_path = myVideo.video_path;
			this.video_name = myVideo.video_name;
			this.video_type = myVideo.video_type;
			this.photo_path = myVideo.photo_path;
			this.video_seekTo = myVideo.video_seekTo;
			this.video_frameNum = myVideo.video_frameNum;
			this.current_video = myVideo.current_video;			
		}else{
			this.video_path = video_path;
			this.video_name = no_charged;
			this.video_type = no_charged;
			this.photo_path = no_charged;
			this.video_seekTo = int_no_charged;
			this.video_frameNum = int_no_charged;
			this.current_video = "N";
		}
		dh.close();	
	}
	
	/**
	 * Passes the side straight to getCurrentVideo and returns its result, which may be null.
	 */
	public static video getSideVideo(Context context, String side) {
		dh = new DBAdapter(context);
		dh.open();
		video myVideo = dh.getCurrentVideo(side);
		dh.close();		
		return myVideo;
	}
	
	public void updateVideo(Context context){
		dh = new DBAdapter(context);
		dh.open();
		dh.updateVideo(this);
		dh.close();
	}

	public void save_video_to_db(Context context){
		try {
			dh = new DBAdapter(context);
			dh.open();
			// A new current video for "L" or "R" first sets the side's previous current video to
			// "N" and writes it back.
			if(current_video.equals("L")){
				video auxLeftVideo = dh.getCurrentVideo("L");
				if(auxLeftVideo != null){
					auxLeftVideo.current_video = "N";
					dh.updateVideo(auxLeftVideo);
				}
			}
			if(current_video.equals("R")){
				video auxRightVideo = dh.getCurrentVideo("R");
				if(auxRightVideo != null){
					auxRightVideo.current_video = "N";
					dh.updateVideo(auxRightVideo);
				}
			}
			video search_video = dh.getVideo(video_path);
			if(search_video == null){
				dh.insertVideo(this);
			}else{
				// Sentinels keep stored values: seekTo 0 and frameNum 100 over a row holding 1500
				// and 42 write 1500 and 42.
				if(video_seekTo == 0){
					video_seekTo = search_video.video_seekTo;
				}
				if(video_frameNum == 100){
					video_frameNum = search_video.video_frameNum;
				}
				dh.updateVideo(this);
			}
		} catch (Exception e) {
			// Errors are only printed, so callers cannot tell that the save failed.
			System.out.println("DBException" + e);
		} finally {
			dh.close();
		}
	}
	
	
	@Override
	public String toString(){		
		String toReturn;
		
		toReturn = "video_pathe->"+video_path+"\n";
		toReturn = toReturn + "video_name->"+video_name+"\n";
		toReturn = toReturn + "video_type->"+video_type+"\n";
		toReturn = toReturn + "photo_path->"+photo_path+"\n";
		toReturn = toReturn + "video_seekTo->"+video_seekTo+"\n";
		toReturn = toReturn + "video_frameNum->"+video_frameNum+"\n";
		toReturn = toReturn + "current_video->"+current_video+"\n";
		
		return toReturn;
	}
	
	
}
