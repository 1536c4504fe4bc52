/*
 * Holds a click count and an X and Y position as a plain value; the no-argument constructor sets
 * all three to 0, and toString prints each on its own line.
 */
package com.zalvalor.golfdemo;

public class clickableShapes {
	int numClick;
	int X;
	int Y;
	public static final String no_charged ="NOT CHARGED";
	private static final int int_no_charged = 0;
	public static DBAdapter dh;
  
	public clickableShapes() { 
		this.numClick = int_no_charged; 
		this.X = int_no_charged; 
		this.Y = int_no_charged;

	}
	
	public clickableShapes(int numClick, int X, int Y)
	{
		this.numClick = numClick;
		this.X= X;
		this.Y= Y;
	}
	
	public String toString() {
		return "numClick->"+ numClick + "\nX->" + X + "\nY->" + Y + "\n"
		;
	}
}
