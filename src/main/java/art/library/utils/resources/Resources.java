/*
 * Locates and loads resources, trying a class loader first and falling back to a plain file path
 * of the same name. Most public methods come in pairs: the form without a loader uses the system
 * class loader and delegates to the form taking one. Lookups go through getResourceLoader for URLs
 * and getResourceAsStream for streams. getResources walks each entry of java.class.path, listing
 * files under a path in directories or matching entry names in jar files.
 */
package art.library.utils.resources;

import java.awt.Image;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;

public class Resources {
	
	/**
	 * Any failure, including a missing file, gives an empty array rather than an exception.
	 */
	public static byte[] getExternalFileBytes(String name) {
		try {
			return Files.readAllBytes(new File(name).toPath());
		} catch (Exception e) {
			return new byte[0];
		}
	}
	
	public static URL getResourceURL(String resourceName) {
		return getResourceURL(ClassLoader.getSystemClassLoader(), resourceName);
	}
	
	public static URL getResourceURL(ClassLoader loader, String name) {
		return getResourceLoader(loader, name);
	}

	public static URL getResource(String resourceName) throws Exception {
		return getResource(ClassLoader.getSystemClassLoader(), resourceName);
	}

	public static URL getResource(ClassLoader loader, String name) throws Exception {
		return getResourceURL(loader, name);
	}

	public static InputStream getResourceStream(String resourceName) throws Exception {
		return getResourceStream(ClassLoader.getSystemClassLoader(), resourceName);
	}

	public static InputStream getResourceStream(ClassLoader loader, String resourceName) throws Exception {
		return getResourceAsStream(loader, resourceName);
	}

	public static byte[] getResourceData(String resourceName) throws Exception {
		return getResourceData(ClassLoader.getSystemClassLoader(), resourceName);
	}
	
	/**
	 * Reads in 16 KB chunks until end of stream; if anything fails, including a null stream when
	 * neither loader nor file has the name, it reads resourceName as a file path instead, so a
	 * missing resource ends as an IOException from Files.
	 */
	public static byte[] getResourceData(ClassLoader loader, String resourceName) throws Exception {
		InputStream is = null;
		try {
			is = getResourceAsStream(loader, resourceName);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] data = new byte[16384];
			int nRead;
			while ((nRead = is.read(data, 0, data.length)) != -1) {
				buffer.write(data, 0, nRead);
			}
			buffer.close();
			return buffer.toByteArray();
		} catch (Exception e) {
			try {
				// is may be null here, and the resulting NullPointerException is swallowed.
				is.close();
			} catch (Exception e2) {}
			return Files.readAllBytes(new File(resourceName).toPath());
		}
	}
	
	public static ImageIcon getResourceImageIcon(String resourceName) {
		return getResourceImageIcon(ClassLoader.getSystemClassLoader(), resourceName);
	}
	
	/**
	 * Any exception while building the icon gives null instead of propagating.
	 */
	public static ImageIcon getResourceImageIcon(ClassLoader loader, String resourceName) {
		try {
			ImageIcon icon = new ImageIcon(getResourceLoader(loader, resourceName));
			if(icon == null) {
				icon = new ImageIcon(resourceName);
			}
			return icon;
		} catch (Exception e) {
			return null;
		}
	}
	
	public static Image getResourceImage(String resourceName) {
		return getResourceImage(ClassLoader.getSystemClassLoader(), resourceName);
	}
	
	/**
	 * Unlike getResourceImageIcon, exceptions here propagate to the caller.
	 */
	public static Image getResourceImage(ClassLoader loader, String resourceName) {
		ImageIcon icon = new ImageIcon(getResourceLoader(loader, resourceName));
		if(icon == null) {
			icon = new ImageIcon(resourceName);
		}
		return icon.getImage();
	}
	
	public static ImageIcon getResourceIcon(String resourceName) {
		return getResourceIcon(ClassLoader.getSystemClassLoader(), resourceName);
	}
	
	public static ImageIcon getResourceIcon(ClassLoader loader, String resourceName) {
		ImageIcon icon = new ImageIcon(getResourceLoader(loader, resourceName));
		if(icon == null) {
			icon = new ImageIcon(resourceName);
		}
		return icon;
	}

	public static List<String> getResourceFiles(String path){
		return getResourceFiles(ClassLoader.getSystemClassLoader(), path);
	}
	
	/**
	 * Returns each line of the resource at path; any failure ends the list early with the lines
	 * read so far, an empty list if the resource is missing.
	 */
	public static List<String> getResourceFiles(ClassLoader loader, String path){
		List<String> filenames = new ArrayList<>();
		try{
			BufferedReader br = new BufferedReader(new InputStreamReader(getResourceStream(loader, path)));
			String resource = null;
			while((resource = br.readLine()) != null){
				filenames.add(resource);
			}
		}catch(Exception e) {}
		return filenames;
	}
	
	public static byte[] getResourceBytes(String resourceName) {
		return getResourceBytes(ClassLoader.getSystemClassLoader(), resourceName);
	}
	
	/**
	 * Same chunked read as getResourceData, but a failure gives an empty array with no file-path
	 * retry.
	 */
	public static byte[] getResourceBytes(ClassLoader loader, String resourceName) {
		InputStream is = null;
		try {
			is = getResourceStream(loader, resourceName);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] data = new byte[16384];
			int nRead;
			while ((nRead = is.read(data, 0, data.length)) != -1) {
				buffer.write(data, 0, nRead);
			}
			buffer.close();
			return buffer.toByteArray();
		} catch (Exception e) {
			try {
				is.close();
			} catch (Exception e2) {}
			return new byte[0];
		}
	}
	
	public static File getResourceFile(String resourceName) throws IOException  {
		return getResourceFile(ClassLoader.getSystemClassLoader(), resourceName);
	}
	
	/**
	 * toURI fails on URLs that are not valid URIs, such as ones with unescaped spaces; the
	 * fallback uses the URL's path string as is. If no URL was found, the fallback throws a
	 * NullPointerException.
	 */
	public static File getResourceFile(ClassLoader loader, String resourceName) throws IOException  {
		URL url = getResourceLoader(loader, resourceName);
		try {
			return new File(url.toURI());
		} catch (Exception e) {
			return new File(url.getFile());
		}
	}

	/**
	 * Example: with class path entries a.jar and classes and path img, a.jar's entries under img
	 * come first, then the files found under classes/img, following class path order.
	 */
	public static List<String> getResources(String path, boolean recursive) {
		ArrayList<String> retval = new ArrayList<String>();
		String classPath = System.getProperty("java.class.path", ".");
		String[] classPathElements = classPath.split(System.getProperty("path.separator"));
		for(String element : classPathElements){
			retval.addAll(getResources(element, path, recursive));
		}
		return retval;
	}
	
	private static List<String> getResources(String element, String path, boolean recursive) {
		ArrayList<String> retval = new ArrayList<String>();
		File file = new File(element);
		// Directories are scanned on disk under element/path; any other entry, including one that
		// does not exist, is opened as a zip, which throws an Error if it cannot be opened.
		if(file.isDirectory()) {
			file = new File(element +"/"+ path);
			retval.addAll(getResourcesFromDirectory(file, path, recursive));
		} else {
			retval.addAll(getResourcesFromJarFile(file, path, recursive));				
		}
		return retval;
	}

	private static List<String> getResourcesFromJarFile(File file, String path, boolean recursive) {
		ArrayList<String> retval = new ArrayList<String>();
		ZipFile zf;
		try {
			zf = new ZipFile(file);
		} catch(ZipException e) {
			throw new Error(e);
		} catch(IOException e) {
			throw new Error(e);
		}
		Enumeration e = zf.entries();
		while(e.hasMoreElements()) {
			ZipEntry ze = (ZipEntry) e.nextElement();
			if(!ze.isDirectory()) {
				if(!recursive){
					// Only entries whose parent directory is exactly the requested path
					File resourceFile = new File(ze.getName());
					File parent = resourceFile.getParentFile();
					if(parent!=null){
						// Backslashes become slashes so the comparison holds where File uses
						// backslash separators; path needs no leading or trailing slash, so entry
						// img/a.png matches path img but not img/.
						String name = parent.getPath().replace("\\","/");
						if(name.equals(path))
							retval.add(ze.getName());
					}
				}else{
					final String fileName = ze.getName();
					// Recursive mode is a plain prefix test on the entry name, so path img also
					// matches imgs/x.png.
					if(fileName.indexOf(path)==0){
						retval.add(fileName);
					}
				}
			}
		}
		try {
			zf.close();
		} catch(IOException e1) {
			throw new Error(e1);
		}
		return retval;
	}

	/**
	 * Results are canonical absolute paths, whereas the jar branch gives entry names.
	 */
	private static List<String> getResourcesFromDirectory(File directory, String path, boolean recursive) {
		ArrayList<String> retval = new ArrayList<String>();
		// listFiles returns null for a missing path or a non-directory, giving an empty list.
		File[] fileList = directory.listFiles();
		if(fileList == null) {
			return retval;
		}
		for(File file : fileList) {
			if(file.isDirectory()) {
				if(recursive){
					retval.addAll(getResourcesFromDirectory(file, path, recursive));
				}
			} else {
				try {
					String fileName = file.getCanonicalPath();
					retval.add(fileName);
				} catch (IOException e) {
					throw new Error(e);
				}
			}
		}
		return retval;
	}
	
	/**
	 * Creates missing parent directories, then copies one byte at a time while available() reports
	 * unread bytes; a missing resource gives a null stream and a NullPointerException.
	 */
	public static void export(String resourceName, File destination) throws Exception {
		InputStream is = getResourceStream(resourceName);
		destination.getParentFile().mkdirs();
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destination));
		while (is.available() > 0) {
			bos.write(is.read());
		}
		bos.close();
		is.close();
	}
	
	// Looks the name up on the class loader first, then falls back to a file path
	private static URL getResourceLoader(ClassLoader loader, String name) {
		URL url = null;
		try{
			url = loader.getResource(name);
			if(url == null){
				// The file URL is built even if no such file exists, so null is returned only when
				// building it throws.
				url = new File(name).toURI().toURL();
			}
		}catch(Exception e) {}
		return url;
	}

	private static InputStream getResourceAsStream(ClassLoader loader, String resourceName) {
		InputStream input = null;
		try{
			input = loader.getResourceAsStream(resourceName);
			// A missing file makes FileInputStream throw, which is swallowed, so callers get null.
			if(input == null){
				input = new FileInputStream(new File(resourceName));
			}
		}catch(Exception e) {}
		return input;
	}
}
