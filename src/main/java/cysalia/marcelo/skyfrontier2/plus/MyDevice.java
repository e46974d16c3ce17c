package cysalia.marcelo.skyfrontier2.plus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.provider.Settings;

import cysalia.marcelo.skyfrontier2.plus.utils.AESObfuscator;
import cysalia.marcelo.skyfrontier2.plus.utils.Base64;
import cysalia.marcelo.skyfrontier2.plus.utils.Base64DecoderException;
import cysalia.marcelo.skyfrontier2.plus.utils.Obfuscator;
import cysalia.marcelo.skyfrontier2.plus.utils.PreferenceObfuscator;
import cysalia.marcelo.skyfrontier2.utils.Stats;

import java.util.Random;

public class MyDevice {
	
	/**
	 * Base64 of the Android id, or of the stored random id when the platform returns none; null
	 * until init runs.
	 */
	public static String DeviceID=null;
	private static PreferenceObfuscator mPreferences;
	/**
	 * Set to DeviceID.hashCode(), so integer keys, stored integers and boolean markers all depend
	 * on the device id.
	 */
	private static int MAGICNUMBER;
	
	public static void init(Activity main, SharedPreferences usualpref){
		String idFactory=Settings.Secure.getString(main.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		String ghab=getString(new int[]{-29,0,-36,-40},new int[]{61,33,62,67});
		String newid=usualpref.getString(ghab,null);
		// Only a run that finds no stored id gets here: it flags Stats.primerajogatina and saves a
		// random long, which later runs reuse.
		if(newid==null){//primeira vez rodando
			Stats.primerajogatina=true;
			Random n=new Random();
			newid=""+n.nextLong();
			SharedPreferences.Editor ed=usualpref.edit();
			ed.putString(ghab,newid);
			ed.commit();
		}
		if(idFactory==null){
			//usa o newid como ID
			idFactory=newid;
		}
		// Seeding with newid.hashCode() makes the 20 salt bytes, each 0..126, identical on every
		// run that reads the same stored id.
		Random tnd=new Random(newid.hashCode());
		byte[] SALT=new byte[20];
		String aux0="";
		for(int t=0;t<20;t++){//gera salt a partir do newid
			SALT[t]=(byte) tnd.nextInt(127);
			if(idFactory==null&&t<=2){
				aux0=aux0+SALT[t];
			}
		}
		if(idFactory==null)idFactory=aux0;
		DeviceID=Base64.encode(idFactory.getBytes());
		Obfuscator obfuscator=new AESObfuscator(SALT,main.getPackageName(),DeviceID);
		MAGICNUMBER=DeviceID.hashCode();
		mPreferences = new PreferenceObfuscator(usualpref, obfuscator);
		long tc=0x7FFFFFFF80000000L;
		if(MAGICNUMBER>=tc)MAGICNUMBER=(int) tc;
	}
	
	/**
	 * The key is Base64 of the name; a stored value is Base64-decoded back to text, and a missing
	 * entry or one that fails to decode yields defValue.
	 */
	public static String getString(String name,String defValue){
		String codedname=Base64.encode(name.getBytes());
		String resp=mPreferences.getString(codedname, null);
		if(resp!=null){
			byte[] decodevalue=null;
			try {
				decodevalue=Base64.decode(resp);
			} catch (Base64DecoderException e) {
				e.printStackTrace();
			}
			if(decodevalue!=null){
				return new String(decodevalue);
			}
		}
		return defValue;
	}
	
	public static void saveString(String name,String value){
		String codedname=Base64.encode(name.getBytes());
		String codedValue=Base64.encode(value.getBytes());
		mPreferences.putString(codedname, codedValue);
		mPreferences.commitLight();
	}
	
	/**
	 * Looks up the key name.hashCode()+MAGICNUMBER as decimal text and subtracts MAGICNUMBER from
	 * the stored number, e.g. MAGICNUMBER 100 and hash 5 give key "105", and stored "107" reads
	 * back as 7. A stored value that is not a long throws NumberFormatException.
	 */
	public static int getInteger(String name,int defValue){
		long t=(long)name.hashCode()+MAGICNUMBER;
		String codedname="";
		codedname+=t;
		String value=getString(codedname, null);
		if(value!=null){
			long valong=Long.parseLong(value);
			defValue=(int)(valong-MAGICNUMBER);
		}
		return defValue;
	}
	
	/**
	 * Sums are taken in long, so name.hashCode()+MAGICNUMBER and value+MAGICNUMBER cannot overflow
	 * int.
	 */
	public static void saveInteger(String name,int value){
		long t=(long)name.hashCode()+MAGICNUMBER;
		String newname=""+t;
		long tosave=(long)value+MAGICNUMBER;
		saveString(newname, ""+tosave);
	}
	
	/**
	 * Unlike getInteger, the key is the plain name; the entry reads true only when it equals
	 * name.hashCode()+MAGICNUMBER, and any other number reads false.
	 */
	public static boolean getBoolean(String name,boolean defValue){
		String value=getString(name, null);
		if(value!=null){
			long t=Long.valueOf(value);
			t-=MAGICNUMBER;
			if(name.hashCode()==t)return true;else return false;
		}
		return defValue;
	}
	
	public static void saveBoolean(String name,boolean value){
		long ts=(long)name.hashCode()+MAGICNUMBER;
		String toSave=""+ts;
		if(value==false){
			// false stores a random number, redrawn while it equals the true marker, so a false
			// entry never reads back as true.
			long t=(long) (Math.random()*20071984);
			while (t==(long)name.hashCode()+MAGICNUMBER)t=(long) (Math.random()*20071984);
			toSave=""+t;
		}
		saveString(name,toSave);
	}
	
/*********************************************************************************************
******* A partir daqui é somente funções auxiliares, para gerar chave de codificação
*/
	
	static private String vals="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+-=/.()@[]{}*#,;!? ";
	
	/**
	 * Each character is vals at values1[i]+values2[i]; the arrays must have equal length and every
	 * sum must lie in 0..vals.length-1, e.g. 3 and -1 give index 2, 'C'.
	 */
	public static String getString(int[] values1,int[] values2){
		String taux="";
		for(int i=0;i<values1.length;i++)taux+=vals.charAt(values1[i]+values2[i]);
		return taux;
	}
	
	/**
	 * Produces input for the int-array getString: each character's index in vals is split into a
	 * random part in -51..51 and the remainder, e.g. 'C' (2) with -5 gives -5 and 7. Both arrays
	 * are printed as Java source; a character not found in vals keeps index 0.
	 */
	public static void encode(String toencode){
		int[] values=new int[toencode.length()];
		for(int i=0;i<toencode.length();i++){
			char t=toencode.charAt(i);
			for(int n=0;n<vals.length();n++){
				char c=vals.charAt(n);
				if(c==t){
					values[i]=n;
					break;
				}
			}
		}
		int[] values1=new int[values.length];
		int[] values2=new int[values.length];
		Random rnd=new Random();
		for(int p=0;p<values.length;p++){
			boolean signal=rnd.nextBoolean();
			int sg=1;
			if(!signal)sg=-1;
			int rndn=sg*rnd.nextInt(52);
			
			values1[p]=rndn;
			values2[p]=(values[p]-rndn);
		}
		
		
		String res1="int[] vals1 = new int[] {";
		for(int p=0;p<values.length;p++){
			if(p!=values.length-1){
				res1+=values1[p]+", ";
			}else{
				res1+=values1[p]+"};";
			}
		}
		
		String res2="int[] vals2 = new int[] {";
		for(int p=0;p<values.length;p++){
			if(p!=values.length-1){
				res2+=values2[p]+", ";
			}else{
				res2+=values2[p]+"};";
			}
		}
		
		System.out.println(res1);
		System.out.println(res2);
	}
}
