/*
 * Writes Java-serialized objects to files and reads them back, optionally wrapped in a
 * javax.crypto SealedObject. It keeps two keys: globalkey, a DES key that init loads from a key
 * file copied out of the assets (gerKey writes such a file), and localkey, an AES key built from
 * the device ID bytes. The two-argument secure pair uses localkey with files. The AssetManager
 * overloads use globalkey, reading from assets and writing to a file path. init must run before
 * any secure call, since both keys start null. Most failures print a stack trace and leave the
 * result null.
 */
package cysalia.marcelo.skyfrontier2.utils;

import android.content.Context;
import android.content.res.AssetManager;

import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.plus.MyDevice;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SDManage {
	
	private static SecretKey globalkey = null;
	private static SecretKeySpec localkey=null;
	private static String seckey="securekey.dat";
	
	/**
	 * Generates a new DES key and serializes it to the getRawDir path named by seckey.
	 */
	public static void gerKey(){
    	try {
			globalkey = KeyGenerator.getInstance("DES").generateKey();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
    	SDManage.serializa(globalkey,GameConfigs.getRawDir(seckey));
    }
	
	public static void init(Context c){
		// Copies the bundled key file out of assets, then reads globalkey from the getRawDir path.
		GameConfigs.copyFileFromAssets(c,"raw/"+seckey,GameConfigs.getExternalRawDir(),seckey);
		globalkey=(SecretKey)SDManage.deserializa(GameConfigs.getRawDir(seckey));
		
		// The process exits instead of going on without a device key.
		if(MyDevice.DeviceID==null) { //deu merda em algum lugar!
			System.exit(0);
		}
		byte[] pass = MyDevice.DeviceID.getBytes();
		// The raw device ID bytes become the AES key, so data sealed with it only opens where the
		// same ID is present; Cipher.init accepts only 16, 24 or 32 key bytes.
		localkey=new SecretKeySpec(pass, "AES");
	}
	
	/**
	 * Reverse of serializaSeguro(Object,String): reads the SealedObject from the file and decrypts
	 * it with the device AES key, returning null on a decrypt or class error.
	 */
	public static Object deserializaSeguro(String arquivo){
		SealedObject sealedObject = (SealedObject)SDManage.deserializa(arquivo);
		
        Cipher cipher = null;
		try {
			cipher = Cipher.getInstance("AES");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (NoSuchPaddingException e1) {
			e1.printStackTrace();
		}
        try {
			cipher.init(Cipher.DECRYPT_MODE, localkey);
		} catch (InvalidKeyException e1) {
			e1.printStackTrace();
		}
        
        Object resp=null;
        try {
			resp=sealedObject.getObject(cipher);
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return resp;
	}
	
	/**
	 * Encrypts with the device AES key. obj must be Serializable or the cast throws
	 * ClassCastException. The result opens only through deserializaSeguro(String) on a device with
	 * the same ID.
	 */
	public static void serializaSeguro(Object obj,String arquivo){
        Cipher cipher = null;
		try {
			cipher = Cipher.getInstance("AES");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (NoSuchPaddingException e1) {
			e1.printStackTrace();
		}
        try {
			cipher.init(Cipher.ENCRYPT_MODE, localkey);
		} catch (InvalidKeyException e1) {
			e1.printStackTrace();
		}
        
        SealedObject sealedObject=null;
		try {
			sealedObject = new SealedObject((Serializable) obj, cipher);
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		SDManage.serializa(sealedObject,arquivo);
	}
	
	/**
	 * Replaces the file with one serialized object; I/O errors are printed, not thrown, so callers
	 * cannot detect a failed write.
	 */
	public static void serializa(Object obj,String arquivo){
		// Construct FileOutputStream object
        FileOutputStream arq = null;
        // Construct ObjectOutputStream object
        ObjectOutputStream out = null;

        try {
			arq = new FileOutputStream(arquivo);

			out = new ObjectOutputStream(arq);

			// Write object
			out.writeObject(obj);

		} catch (IOException err) {
			err.printStackTrace();
		} finally {

			try {
				if (arq != null) {
					arq.close();
				}

				if (out != null) {
					out.close();
				}
			} catch (IOException err) {
				err.printStackTrace();
			}

		}
	}
	
	/**
	 * Returns the first object in the file, or null when the file is missing or unreadable or its
	 * class is unknown.
	 */
	public static Object deserializa(String arquivo) {
        // Construct FileInputStream object
        FileInputStream arqLeitura = null;
        // Construct ObjectInputStream object
        ObjectInputStream in = null;

        Object obj=null;
        
        try {

			// Construct FileInputStream object
			arqLeitura = new FileInputStream(arquivo);

			// Construct ObjectInputStream object
			in = new ObjectInputStream(arqLeitura);

			// Read object
			obj=in.readObject();

		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			try {
				if (arqLeitura != null) {
					arqLeitura.close();
				}

				if (in != null) {
					in.close();
				}
			} catch (IOException err) {
				err.printStackTrace();
			}
		}
        
        return obj;
        
     }
	
	/**
	 * Seals with the shared DES globalkey instead of the device key, so the output does not depend
	 * on the device ID.
	 */
	public static void serializaSeguro(Object obj,String arquivo,AssetManager assManager){
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance("DES");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (NoSuchPaddingException e1) {
			e1.printStackTrace();
		}
        try {
			cipher.init(Cipher.ENCRYPT_MODE, globalkey);
		} catch (InvalidKeyException e1) {
			e1.printStackTrace();
		}
        
        SealedObject sealedObject=null;
		try {
			sealedObject = new SealedObject((Serializable) obj, cipher);
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		SDManage.serializa(sealedObject,arquivo);
	}
	
	/**
	 * Reads the sealed object from the app assets, not the file system, and decrypts it with
	 * globalkey.
	 */
	public static Object deserializaSeguro(String arquivo,AssetManager assManager){
		SealedObject sealedObject = (SealedObject)SDManage.deserializa(arquivo,assManager);
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance("DES");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (NoSuchPaddingException e1) {
			e1.printStackTrace();
		}
        try {
			cipher.init(Cipher.DECRYPT_MODE, globalkey);
		} catch (InvalidKeyException e1) {
			e1.printStackTrace();
		}
        
        Object resp=null;
        try {
			resp=sealedObject.getObject(cipher);
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return resp;
	}
	
	/**
	 * arquivo is a path inside the assets; closing the object stream also closes the asset stream
	 * under it.
	 */
	public static Object deserializa(String arquivo,AssetManager assManager) {
        // Construct ObjectInputStream object
        ObjectInputStream in = null;

        Object obj=null;
        
        try {
			// Construct ObjectInputStream object
			in = new ObjectInputStream(assManager.open(arquivo));

			// Read object
			obj=in.readObject();

		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException err) {
				err.printStackTrace();
			}
		}
        
        return obj;
     }

}
