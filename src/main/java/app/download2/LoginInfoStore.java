/*
 * Keeps a map of saved credentials in ECULoginInfo.dat under the app data directory. The file is a
 * 4-byte length followed by the text encrypted in 4096-byte blocks by SafeMatrix, with the written
 * size rounded up to a multiple of 8. The text is expected to be the Base64 output of encodeMap,
 * since loadLogin passes it to decodeMap. Reads that fail leave the previous map, initially empty,
 * in place.
 */
package app.download2;

import android.util.Base64;

import com.renvenix.diagnosemodule.utils.DiagnoseLogUtil;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Arrays;
import java.util.HashMap;

import app.util2.CoreUtils;

/**
 * 登录信息工具类，用于保存和读取指定文件中登录信息。
 */
public final class LoginInfoStore {
	// 保存程序原账号密码的文件路径名称
	public String filePath;
	// 账号密码数据
	public HashMap<String, String> credentials;

	public LoginInfoStore() {
		credentials = new HashMap<>();
		filePath = StorageUtils.getDataDir() + "ECULoginInfo.dat";
	}

	/**
	 * 保存数据
	 * 
	 * @param usernamePassword
	 */
	public final void saveUsernamePassword(String usernamePassword) {
		File file = new File(filePath);
		if (!file.exists()) {// 若文件不存在则创建
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		byte[] usernamePasswordBytes = null;
		try {
			usernamePasswordBytes = usernamePassword.getBytes("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		DataOutputStream dos = null;

		// The length header holds the unpadded byte count, so loadLogin can cut the decrypted
		// padding off again.
		int usernamelength = usernamePasswordBytes.length;
		byte[] lengthBytes = DiagnoseLogUtil.intToByte(usernamelength);
		// 输出数据长度日志
		CoreUtils.logErrorTag("jdoe setUsernamePassword_fileLength", usernamelength);

		// 用于保存写入文件的最终字节数组
		byte[] usernamePasswordAllBytes;
		// 一次加密的数据字节数组（4k）
		byte[] sourcebyte = new byte[4096];
		// 一次加密后的数据字节数组（4k）
		byte[] targetbyte = new byte[4096];
		try {
			dos = new DataOutputStream(new FileOutputStream(file));
			dos.write(lengthBytes);
			int encryptlen = 0;
			// Rounds up to a multiple of 8: 13 bytes gives 13 + (8 - 5) = 16, while 16 stays 16.
			if (usernamelength % 8 != 0) {
				encryptlen = usernamelength + (8 - usernamelength % 8);
			} else {
				encryptlen = usernamelength;
			}

			int tmpcount = 0;
			if (usernamelength <= 4096) {// 如果小于4kb长度的字节数组则只需调用一次
				// The block is zeroed first so bytes from an earlier use do not end up in the
				// padding.
				for (int j = 0; j < 4096; j++) {
					sourcebyte[j] = 0;
				}
				for (int j = 0; j < usernamelength; j++) {
					sourcebyte[j] = usernamePasswordBytes[j];
				}
				DiagnoseLogUtil.SafeMatrix.encryptionContent(sourcebyte, targetbyte, 4096);
				dos.write(targetbyte, 0, encryptlen);
			} else {
				usernamePasswordAllBytes = new byte[encryptlen];
				int remainlength = usernamelength;
				// For 5001 bytes, encryptlen is 5008: one full block is encrypted, remainlength
				// becomes 905, the tail block is zero-padded, and 5008 - 4096 = 912 bytes of it
				// are stored.
				do {
					for (int j = 0; j < 4096; j++) {
						sourcebyte[j] = usernamePasswordBytes[tmpcount * 4096 + j];
					}
					DiagnoseLogUtil.SafeMatrix.encryptionContent(sourcebyte, targetbyte, 4096);
					for (int j = 0; j < 4096; j++) {
						usernamePasswordAllBytes[tmpcount * 4096 + j] = targetbyte[j];
					}
					tmpcount++;
					remainlength = usernamelength - tmpcount * 4096;
				} while (4096 <= remainlength);
				if (remainlength > 0 && remainlength < 4096) {
					for (int j = 0; j < 4096; j++) {
						sourcebyte[j] = 0;
					}
					for (int j = 0; j < remainlength; j++) {
						sourcebyte[j] = usernamePasswordBytes[tmpcount * 4096 + j];
					}
					DiagnoseLogUtil.SafeMatrix.encryptionContent(sourcebyte, targetbyte, 4096);
					for (int j = 0; j < encryptlen - tmpcount * 4096; j++) {
						usernamePasswordAllBytes[tmpcount * 4096 + j] = targetbyte[j];
					}
				}
				dos.write(usernamePasswordAllBytes, 0, encryptlen);
			}
			dos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取数据
	 * 
	 */
	public final HashMap<String, String> loadLogin() {
		File file = new File(filePath);

		if (file.exists()) {
			DataInputStream dis = null;
			String usernamePasswordStr = null;
			try {
				dis = new DataInputStream(new FileInputStream(file));
				// 用于保存解密后的内容
				byte[] allContent = null;
				// 一次解密后的数据字节数组（4k）
				byte[] targetBytes = new byte[4096];
				// 一次读取的加密数据字节数组（4k）
				byte[] sourceBytes = new byte[4096];
				// 数据长度
				int intValue = 0;
				// 读取4个字节表示的整数（数据长度）
				byte[] intBytes = new byte[4];
				int len = dis.read(intBytes);
				intValue = DiagnoseLogUtil.byteToInt(intBytes);

				int encryptLen = 0;
				if (intValue % 8 != 0) {
					encryptLen = intValue + (8 - intValue % 8);
				} else {
					encryptLen = intValue;
				}
				allContent = new byte[encryptLen];

				// The short path mirrors the writer: one block whose padded length is read,
				// decrypted as a full 4096-byte buffer, and copied only up to intValue.
				if (intValue <= 4096) {
					len = dis.read(sourceBytes, 0, encryptLen);
					DiagnoseLogUtil.SafeMatrix.decryptionContent(sourceBytes, targetBytes, 4096);
					for (int j = 0; j < intValue; j++) {
						allContent[j] = targetBytes[j];
					}
				} else {
					len = dis.read(sourceBytes);
					int tmpcount = 0;
					// Full 4096-byte reads are decrypted as whole blocks; a shorter final read is
					// decrypted using only its own length.
					while (len == 4096) {
						DiagnoseLogUtil.SafeMatrix.decryptionContent(sourceBytes, targetBytes, 4096);
						for (int j = 0; j < 4096; j++) {
							allContent[tmpcount * 4096 + j] = targetBytes[j];
						}
						tmpcount++;
						len = dis.read(sourceBytes);
					}
					if (len > 0 && len < 4096) {
						DiagnoseLogUtil.SafeMatrix.decryptionContent(sourceBytes, targetBytes, len);
						for (int j = 0; j < len; j++) {
							allContent[tmpcount * 4096 + j] = targetBytes[j];
						}
					}
				}

				// Trims back to the length from the header so padding bytes never reach the UTF-8
				// decoding.
				allContent = Arrays.copyOfRange(allContent, 0, intValue);// 这里是为了获取需要长度的文件字节数组；
				usernamePasswordStr = new String(allContent, "utf-8");
			} catch (IOException e1) {
				// Returns the current map unchanged, without touching the file, when reading or
				// decrypting fails.
				return credentials;
			}

			try {
				credentials = decodeMap(usernamePasswordStr);
			} catch (ClassNotFoundException | IOException e) {
				e.printStackTrace();
			}

			try {
				dis.close();
			} catch (IOException e2) {
				// 关闭失败时忽略
			}
		}

		return credentials;

	}

	/* 将 HashMap 转为 String */
	public final String encodeMap(HashMap<String, String> map) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(map);
		String hashMapString = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
		oos.close();

		return (hashMapString);
	}

	/* 将 String 转为 HashMap */
	public final HashMap<String, String> decodeMap(String hashMapString) throws StreamCorruptedException, IOException, ClassNotFoundException {
		byte[] hashBytes = Base64.decode(hashMapString.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bis = new ByteArrayInputStream(hashBytes);
		// Only HashMap and String class descriptors are resolved; any other class in the stream
		// throws InvalidClassException before an object of that class is built.
		ObjectInputStream ois = new ObjectInputStream(bis) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!HashMap.class.getName().equals(name) && !String.class.getName().equals(name)) {
					throw new InvalidClassException(name, "Unexpected serialized class");
				}
				return super.resolveClass(desc);
			}
		};

		@SuppressWarnings("unchecked")
		HashMap<String, String> outMap = (HashMap<String, String>) ois.readObject();
		ois.close();

		return (outMap);
	}
}
