/*
 * Packs a level's result into one int, with the state in the top byte and the difficulty in the
 * low byte. compareSet merges a new result into a stored one, and neither field goes down.
 */
package cysalia.marcelo.skyfrontier2.globalvalues;

public class LvlStats {
	public static int getDificulty(int stats){
		return stats & 0xFF;
	}
	public static int getState(int stats){
		return (stats & 0xFF000000) >> 24;
	}

	public static boolean hasDiamond(int stats){
		if (((stats & 0xFF000000) >> 24)==4)return true;
		return false;
	}
	
	/**
	 * If the resulting state is 0 or 1, the difficulty is cleared. With old (2<<24)|3, difficulty
	 * 4 and stat 2, the result is (2<<24)|4.
	 */
	public static int compareSet(int oldvalue, int dificuldade, int stat){
		
		int oldstat = getState(oldvalue);
		int olddif = getDificulty(oldvalue);
		int res = oldvalue;
		
		if (stat>oldstat){
			int state = stat;
			if (state==0 || state==1) state <<=24;
			else{
				state <<=24;
				int dif = getDificulty(res);
				state |=dif;
			}
			res = state;
		}
		
		if (dificuldade>olddif){
			int state = getState(res);
			if (state==0 || state==1){
				state <<=24;
				res=state;
			}
			else{
				state <<=24;
				res=dificuldade | state;
			}
		}
		
		return res;
	}
}
