/*
 * Runs an image update in the background: fetches the remote image list as XML, merges it into the
 * stored descriptors, downloads each flagged image pair into a tmp folder, and saves the
 * descriptors and data hash. Progress goes through publishProgress, where -1 first announces the
 * count and later values are running totals. These arrive on the UI thread and are forwarded to
 * the manager's listener. The final count reaches the listener through onPostExecute.
 */
package com.braralor.artteacher.util.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.braralor.artteacher.util.db.ImageDatabaseHelper;
import com.braralor.artteacher.util.db.ImageDescriptor;
import com.braralor.artteacher.util.db.ImageDescriptorList;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class DownloadTask extends AsyncTask {
	
	private DownloadManager manager;

	DownloadTask(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The params are the data hash and version array that DownloadManager passes to execute.
		return fetchImageList((String[] )params);
	} 
	
	@Override 
	protected final void onPostExecute(Object imagesLoadedCount) {
		Integer imagesLoadedCountInt = (Integer)imagesLoadedCount;
		// fetchImageList always returns an Integer, even 0 after an error, so onComplete fires
		// whenever a listener is set.
		if(manager.listener != null && imagesLoadedCountInt != null) {
			manager.listener.onComplete(imagesLoadedCountInt);
		}
	} 

	@Override 
	protected final void onProgressUpdate(Object[] progress) {
		Integer[] progressInt = (Integer[])progress;
		if(manager.listener != null){
			// -1 announces the number of images to load
			if(progressInt[0] == -1) {
				manager.listener.onStart(progressInt[1]);
			} else {
				manager.listener.onProgress(progressInt[0]);
			}
		} 
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private boolean downloadFile(String urlStr, String name) throws IOException {
		boolean loaded = false;
		InputStream input = null;
		OutputStream output = null;

		try {
		 	// Files land in the tmp subfolder first, and moveTmpFiles or deleteTmpFiles then
		 	// settles them as a pair.
		 	String tmpPath = manager.getCachePath() + "/tmp";
		 	File fileDir = new File(tmpPath);
		 	if(!fileDir.exists()) {
		 		if(!fileDir.mkdirs()) { //create folder "tmp"
		 			return loaded;
		 		}
		 	}
            String fullPath = tmpPath + "/" + name;
            String dirPath = fileDir.getCanonicalPath() + File.separator;
            // Rejects names whose canonical path leaves the tmp folder, such as one containing
            // "../", by returning false without downloading.
            if(!new File(fullPath).getCanonicalPath().startsWith(dirPath)) {
            	return loaded;
            }
			URL url = new URL(urlStr);
            input = new BufferedInputStream(url.openStream(), 8192);
            output = new FileOutputStream(fullPath);
 
            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
            	output.write(data, 0, count);
            }
            // Reached only after the whole stream is copied. Any exception is logged and leaves
            // the result false.
            loaded = true;
		} catch (Exception e) {
			Log.e("Painter", e.toString(), e);
		} finally {
			try {
				if (output != null) {
					output.flush();
					output.close();
				}
			} finally {
				if (input != null) {
					input.close();
				}
			}
		}
		return loaded;
	}
	
	private void deleteTmpFiles() {
		String tmpPath = manager.getCachePath() + "/tmp";
		File fileDir = new File(tmpPath);
	 	if(fileDir.exists()) {
			File[] files = fileDir.listFiles();
			for (File file : files) {
				file.delete();
			}
		}
	}
	
	private void moveTmpFiles() {
		String rootPath = manager.getCachePath();
		String tmpPath = rootPath + "/tmp";
		
		File fileDir = new File(tmpPath);
	 	if(fileDir.exists()) {
			File[] files = fileDir.listFiles();
			for (File file : files) {
	            file.renameTo(new File(rootPath + "/" + file.getName()));
			}
		}
	}
	
	/**
	 * Folds each char in as h*33 + (h<<5) + c, which is h*65 + c, starting from 5381 and letting
	 * int overflow wrap. For example, "a" gives 5381*65 + 97 = 349862.
	 */
	private static int hash(String in) {

		int hashValue = 5381;
		char[] tmpAc;
		int tmpZ = 0;
		tmpAc = in.toCharArray();

		for (int i = 0; i < tmpAc.length; i++) {
			tmpZ = tmpAc[i];
			hashValue = (hashValue * 33) + (hashValue << 5) + tmpZ;
		}
		return hashValue;
	}

	/**
	 * Merges each element of the list into imgArr and counts the entries that are new or changed.
	 * A non-numeric version or free attribute throws and aborts the whole fetch.
	 */
	private static int parseImageList(NodeList imgList, ImageDescriptorList imgArr) {

		
		int imagesCount = 0;
		for (int i = 0, n = imgList.getLength(); i < n; ++i) {

			// Is the node an Element node?
			if (imgList.item(i).getNodeType() == Node.ELEMENT_NODE) {
				String src = ((Element) imgList.item(i)).getAttribute("src");
				String png = ((Element) imgList.item(i)).getAttribute("png");
				String packId = ((Element) imgList.item(i)).getAttribute("packId");
				int version = Integer.parseInt(((Element) imgList.item(i)).getAttribute("version"));
				int free = Integer.parseInt(((Element) imgList.item(i)).getAttribute("free"));
				String name = imgList.item(i).getTextContent();
				
				ImageDescriptor img = imgArr.find(name);
				// An existing entry counts only if its version is older, its free flag differs, or
				// its name differs in case. It is then updated in place and flagged existsInDb for
				// download.
				if (img != null && (
						img.version < version
						|| img.free != free
						|| !img.name.equalsIgnoreCase(name))) {
					img.version = version;
					img.existsInDb = true;
					img.free = free;
					img.templateUrl = src;
					img.pngUrl = png;
					img.pendingInsert = false;
					img.name = name;
					imagesCount++;
					
				} else if (img == null) {
					// Unknown names are appended and counted. Matched entries that are unchanged
					// are neither counted nor modified.
					imgArr.add(new ImageDescriptor(name, png, src, packId, version, free));
					imagesCount++;
				}	
			}
		}
		return imagesCount;
	}
	
	private void downloadImages(ImageDescriptorList arr) throws IOException {
		boolean loaded = false;
		int handled = 0;
		for (int i=0, n = arr.size(); i < n; ++i) {
			final ImageDescriptor im = arr.get(i);
			// Both files must succeed. The && skips the png download when the template fails, and
			// a failure deletes whatever reached tmp, so a half pair is never moved.
			if (im.pendingInsert || im.existsInDb) {
				loaded = downloadFile(im.templateUrl, im.name)
						&& downloadFile(im.pngUrl, im.name + ".png");
				
				handled++;
				if(loaded) {
					moveTmpFiles();
				} else {
					deleteTmpFiles();
				}  
			}
			// Counts the images handled so far, out of the number announced with -1.
			publishProgress(new Integer[]{handled});
		}
	}

	private Integer fetchImageList(String...strings) {
		
		int imagesLoadedCount = 0;
		
		try {
			
			String dataHash = strings[0];
			String dataVersion = strings[1];
            // The whole file is read line by line and concatenated without line breaks before it
            // is parsed as XML.
            URL url = new URL("http://downloads.example/download/images.xml");
            
      		String content = "";
          	try (BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()))) {
      			String line;
      			while ((line = br.readLine()) != null) {
      				content += line;
      			}
      		}
      		
      		// A non-numeric version throws here, jumping to the catch before any parsing, so the
      		// result is 0 and the hash preference is left unchanged.
      		Integer.parseInt(dataVersion);
      		
      		hash(content);
      		
      		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      		DocumentBuilder db = dbf.newDocumentBuilder();
      		InputSource is = new InputSource();
      		is.setCharacterStream(new StringReader(content));
      		Document doc = db.parse(is);
      	   
      		NodeList imgList = null;
            // Takes the child nodes of the first element under the document's first child as the
            // image list. Any later elements are ignored.
            for (int i = 0, n1 = doc.getChildNodes().item(0).getChildNodes().getLength(); i < n1 && imgList == null; ++i) {
                if (doc.getChildNodes().item(0).getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE) {
                	imgList = doc.getChildNodes().item(0).getChildNodes().item(i).getChildNodes();
               	}
            }
                
            if (imgList != null) {
            	
            	ImageDescriptorList imgArr = ImageDatabaseHelper.loadImageDescriptors(manager.context);

            	imagesLoadedCount = parseImageList(imgList, imgArr);
            	
            	// The -1 announcement must precede downloadImages so that onStart sets the count
            	// before onProgress divides by it.
            	if (imagesLoadedCount > 0) {
            		publishProgress(new Integer[]{-1, imagesLoadedCount});
            		downloadImages(imgArr);
            	}
            	// A non-numeric hash throws here, after the downloads, so descriptors are not
            	// saved and the preference is not written.
            	Integer.parseInt(dataHash);
            	ImageDatabaseHelper.saveImageDescriptors(manager.context, imgArr);
            }
            // The hash is stored even when no image list was found, but never when any earlier
            // step threw.
            SharedPreferences.Editor sharedPref = manager.context.getSharedPreferences(manager.context.getPackageName(), Context.MODE_PRIVATE).edit();
    		sharedPref.putString("DATA_HASH_PROPERTY", dataHash);
    		sharedPref.apply();
    		

            
		} catch (Exception e) {
			Log.e("Painter", e.getMessage(), e);
			// The pictures were not recorded, so none counts as loaded.
			imagesLoadedCount = 0;
		} 
		
		return imagesLoadedCount;
	}
}
