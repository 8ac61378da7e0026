/*
 * Uploads local files as multipart HTTP POST bodies through Apache HttpClient and reports
 * byte-level progress. Each upload method keeps only paths that exist, builds a multipart entity
 * whose file parts carry real lengths through FileBody, wraps it in ProgressEntity and posts it,
 * blocking until the response arrives. ProgressEntity.writeTo sends the body through
 * ProgressOutputStream, which counts bytes and calls back into the entity; the entity then
 * forwards the count and the total length to the first caller-supplied listener. Every method
 * returns null when nothing is sent, the status isn't 200, or an exception occurs.
 */
package com.bm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FileUploader
{

    /**
     * 进度监听器。
     */
    public interface ProgressListener
    {
        /**
         * Receives the cumulative number of bytes written so far, not the size of the latest
         * chunk.
         */
        void onProgress(long progress);
    }

    /**
     * Wraps a request entity so that writing it also reports progress. It is the listener for its
     * own ProgressOutputStream and relays each count, with the wrapped entity's content length, to
     * an optional external listener.
     */
    static class ProgressEntity extends HttpEntityWrapper implements ProgressListener
    {
        /**
         * May be null; progress is then only logged.
         */
        private final com.bm.callback2.ProgressListener progressListener;

        public ProgressEntity(HttpEntity entity, com.bm.callback2.ProgressListener progressListener)
        {
            super(entity);
            this.progressListener = progressListener;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException
        {
            // A stream that already counts is used as it is, so the bytes aren't counted a second
            // time by a nested wrapper.
            wrappedEntity.writeTo((out instanceof ProgressOutputStream) ? out : new ProgressOutputStream(out, this));
        }

        @Override
        public void onProgress(long progress)
        {
            Logger.verbose("上传进度：" + progress + "/" + getContentLength());
            if (progressListener != null)
            {
                // The total is the wrapped entity's content length, which is -1 when unknown; a
                // 20480-byte body gives calls such as (4096, 20480).
                progressListener.onProgress(progress, getContentLength());
            }
        }

        /**
         * Counts the bytes that pass to the wrapped stream and reports the running total after
         * every write.
         */
        class ProgressOutputStream extends FilterOutputStream
        {
            private final ProgressListener listener;
            private long bytesWritten;

            ProgressOutputStream(OutputStream proxy, ProgressListener listener)
            {
                super(proxy);
                this.listener = listener;
                this.bytesWritten = 0L;
            }

            /**
             * Overridden so a chunk reaches the underlying stream in one call with one callback,
             * instead of FilterOutputStream's byte-by-byte default; two 4096-byte writes report
             * 4096, then 8192.
             */
            @Override
            public void write(byte[] b, int off, int len) throws IOException
            {
                out.write(b, off, len);
                bytesWritten += len;
                listener.onProgress(bytesWritten);
            }

            @Override
            public void write(int oneByte) throws IOException
            {
                // Single-byte path: each byte written triggers its own callback.
                out.write(oneByte);
                bytesWritten++;
                listener.onProgress(bytesWritten);
            }
        }
    }
    /**
     * 以文件长度作为内容长度的 InputStreamBody。
     *
     * @param    file    - 需要上传的文件
     * @param    mimeType - 文件 mime 类型
     * @param    filename - 可为 null
     */
    static class FileBody extends InputStreamBody
    {
        /**
         * -1 means no file length is known, so getContentLength falls back to InputStreamBody's
         * value.
         */
        private long fileLength = -1;

		public FileBody(File file, String mimeType, String filename) throws FileNotFoundException
		{
            // The FileInputStream opens here, so a missing file fails at construction with
            // FileNotFoundException; the length is then read from the File.
            super(new FileInputStream(file), ContentType.create(mimeType), filename);
            fileLength = file.length();
		}

		/**
		 * The stream-based constructors leave fileLength at -1.
		 */
		public FileBody(InputStream in, ContentType contentType, String filename)
		{
			super(in, contentType, filename);
		}

        public FileBody(InputStream in, ContentType contentType)
        {
            this(in, contentType, null);
        }

        public FileBody(InputStream in, String filename)
        {
            this(in, ContentType.DEFAULT_BINARY, filename);
        }

        @Override
        public long getContentLength()
        {
            // InputStreamBody alone reports -1 (unknown), which makes the whole multipart length
            // unknown; the real file length lets ProgressEntity pass a true total to listeners.
            return fileLength != -1 ? fileLength : super.getContentLength();
        }
    }

	public static String uploadAudio(String audioFilePath, com.bm.callback2.ProgressListener ...progressListener)
	{
		// The MIME type is derived from the path; the returned link is built under the audio
		// return base, not the upload address.
		String audioMimeType = MimeTypes.getMimeType(audioFilePath);
		return uploadFileWithType(audioFilePath, "http://file.app.example/MySound/sendAudio.php", "http://file.app.example/MySound", audioMimeType, progressListener);
	}

	public static String uploadImage(String imgFilePath, com.bm.callback2.ProgressListener ...progressListener)
	{
		String imgMimeType = MimeTypes.getMimeType(imgFilePath);
        // Same flow as uploadAudio, using the image upload and return addresses.
        return uploadFileWithType(imgFilePath, "http://file.app.example/share/sendImage.php", "http://file.app.example/share", imgMimeType, progressListener);
	}
	
	/**
	 * 上传媒体文件。根据文件类型区分图片和音频文件，然后调用相应的方法
	 * 处理文件上传，返回上传后的文件地址（上传失败时为 null）。
	 * 其他类型的文件原样返回传入的路径。
	 * 
	 * @param filepath 需要上传的文件路径
	 * @return 上传后的文件地址
	 */
	public static String uploadMedia(String filepath)
	{
		// Starts as the input path, so video files and unrecognised types come back unchanged;
		// image and audio uploads replace it with a link, or with null on failure.
		String mediaFileLink = filepath;
		if (FileTypeUtils.isImageFile(filepath))
		{
			mediaFileLink = uploadImage(filepath);
			
		} else if (FileTypeUtils.isAudioFile(filepath))
		{
			mediaFileLink = uploadAudio(filepath);
		} else if (FileTypeUtils.isVideoFile(filepath))
		{
		}
		
		return mediaFileLink;
	}
	
    /**
     * Posts one existing file as the part userfile and, on status 200, builds the link itself
     * rather than reading it from the response. A missing file returns null without any request.
     */
    private static String uploadFileWithType(String filepath, String uploadUrl, String returnUrl, String mimeType, com.bm.callback2.ProgressListener ...progressListener)
    {    	
		File file = new File(filepath);
        String result = null;
		if (file.exists())
		{
			String filename = file.getName();
			HttpPost httppost = new HttpPost(uploadUrl);

			try
			{
				MultipartEntity mentity = new MultipartEntity();
				// FileBody opens the file here; its length makes the multipart total known for
				// progress.
				mentity.addPart("userfile", new FileBody(file, mimeType, file.getName()));

				// 包装实体以回调上传进度
                com.bm.callback2.ProgressListener listener = (progressListener != null && progressListener.length > 0) ? progressListener[0] : null;
				// Only the first varargs listener is used; with none, or a null array, the
				// listener is null and progress is only logged.
				httppost.setEntity(new ProgressEntity(mentity, listener));

				HttpClient httpclient = new DefaultHttpClient();
				// execute blocks the calling thread until the server responds.
				HttpResponse response = httpclient.execute(httppost);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				{
                    // The response body is read only for logging; the returned link doesn't depend
                    // on it.
                    Logger.verbose("上传文件返回：" + EntityUtils.toString(response.getEntity()));
					// The link is returnUrl, the current device date as formatted by
					// TimeUtils.formatSlashDate, and the local file name, joined by slashes.
					result = returnUrl + "/" + TimeUtils.formatSlashDate(new Date()) + "/" + filename;
				}
			} catch (Exception e)
			{
				// Any failure, such as an unopenable file or a network error, leaves result null.
				e.printStackTrace();
			}
		}
		
		return result;
    }

    /**
     * 上传单个文件。
     */
    public static String uploadFile(String u_id, String filepath, com.bm.callback2.ProgressListener... progressListener)
    {
        String result = null;
        // When Util.isNullString flags the path, null is returned without a request; otherwise the
        // single path goes through uploadFiles.
        if (!Util.isNullString(filepath))
        {
            result = uploadFiles(u_id, new String[]{filepath}, progressListener);
        }

        return result;
    }

    /**
     * 上传多个文件。
     *
     * @param    u_id - 用户 id
     * @param    filenames - 文件路径列表
     *
     * @return   接口返回数据
     */
    public static String uploadFiles(String u_id, String[] filenames, com.bm.callback2.ProgressListener... progressListener)
    {
        String result = null;

        if (!Util.isArrayEmpty(filenames))
        {
            List<File> files = new ArrayList<File>();
            // Paths that don't exist are dropped without notice: {"a.jpg", "gone.jpg"} sends only
            // a.jpg, and when none exist no request is made and null is returned.
            for (String fname : filenames)
            {
		        File file = new File(fname);
            	if (file.exists())
                {
                    files.add(file);
                }
            }

            if (!Util.isCollectionEmpty(files))
            {
		        HttpPost httppost = new HttpPost("http://openrpc.app.example/sysplan/headfile");
		    	try
		    	{
                    MultipartEntityBuilder mebuilder = MultipartEntityBuilder.create();
                    // Uses BROWSER_COMPATIBLE mode, where uploadAlbum and uploadFilesToField use
                    // STRICT; u_id goes as a text part ahead of the files.
                    mebuilder.setCharset(Charset.forName("UTF-8"))
                        .setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
                        .addTextBody("u_id", u_id);
                    for (File file : files)
                    {
                        // Every file is typed image/jpeg whatever its contents, all under the same
                        // repeated field name.
                        mebuilder.addPart("AvatarFileInput[]", new FileBody(file, "image/jpeg", file.getName()));
                    }

                    com.bm.callback2.ProgressListener listener = (progressListener != null && progressListener.length > 0) ? progressListener[0] : null;
                    httppost.setEntity(new ProgressEntity(mebuilder.build(), listener));

			    	HttpClient httpclient = new DefaultHttpClient();
				    HttpResponse response = httpclient.execute(httppost);
                    Logger.verbose("上传返回状态:" + response.getStatusLine().getStatusCode());
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                    {
                        // Unlike uploadFileWithType, this returns the server's response body
                        // itself.
                        result = EntityUtils.toString(response.getEntity());
                        Logger.verbose("上传头像返回:" + result);
                    }
			    } catch (Exception e)
			    {
				    e.printStackTrace();
			    }
			}
        }

        return result;
    }

    /**
     * 上传相册文件。
     *
     * @param    u_id - 用户 id
     * @param    filenames - 文件路径列表
     *
     * @return   接口返回数据
     */
    public static String uploadAlbum(String u_id, String photo_content, String photoDate, String gestationalWeeks, String[] filenames, com.bm.callback2.ProgressListener... progressListener)
    {
        String result = null;

        // Same filtering as uploadFiles: missing paths are skipped, and when none are left nothing
        // is sent.
        if (!Util.isArrayEmpty(filenames))
        {
            List<File> files = new ArrayList<File>();
            for (String fname : filenames)
            {
		        File file = new File(fname);
            	if (file.exists())
                {
                    files.add(file);
                }
            }

            if (!Util.isCollectionEmpty(files))
            {
                Logger.verbose("http://openrpc.app.example/sysplan/albumfile", "上传url:");
		        HttpPost httppost = new HttpPost("http://openrpc.app.example/sysplan/albumfile");
		    	try
		    	{
                    MultipartEntityBuilder mebuilder = MultipartEntityBuilder.create();
                    // STRICT mode, with each of the four text fields declared as UTF-8 text/plain
                    // and placed before the file parts.
                    mebuilder.setCharset(Charset.forName("UTF-8"))
                        .setMode(HttpMultipartMode.STRICT)
                        .addTextBody("u_id", u_id, ContentType.create("text/plain", "utf-8"))
                        .addTextBody("photo_content", photo_content, ContentType.create("text/plain", "utf-8"))
                        .addTextBody("photo_date", photoDate, ContentType.create("text/plain", "utf-8"))
                        .addTextBody("gestational_weeks", gestationalWeeks, ContentType.create("text/plain", "utf-8"));
                    for (File file : files)
                    {
                        System.out.println("addPart:AlbumFileInput[]/" + file.getPath());
                        // All files share the field AlbumFileInput[] and are typed image/jpeg.
                        mebuilder.addPart("AlbumFileInput[]", new FileBody(file, "image/jpeg", file.getName()));
                    }

                    com.bm.callback2.ProgressListener listener = (progressListener != null && progressListener.length > 0) ? progressListener[0] : null;
                    HttpEntity entity = mebuilder.build();
                    httppost.setEntity(new ProgressEntity(entity, listener));

			    	HttpClient httpclient = new DefaultHttpClient();
				    HttpResponse response = httpclient.execute(httppost);

                    Logger.verbose("上传返回状态:" + response.getStatusLine().getStatusCode());
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                    {
                        // The response body is returned as it is on 200; any other status leaves
                        // null.
                        result = EntityUtils.toString(response.getEntity());
                        Logger.verbose("上传头像返回:" + result);
                    }
			    } catch (Exception e)
			    {
				    e.printStackTrace();
			    }
			}
        }

        return result;
    }

    /**
     * General form of uploadFiles: posts u_id and every existing file under the caller's field
     * name to the caller's URL in STRICT mode. It returns the response body on 200 and null
     * otherwise.
     */
    public static String uploadFilesToField(String url, String u_id, String[] filenames, String fieldName, com.bm.callback2.ProgressListener... progressListener)
    {
        String result = null;

        if (!Util.isArrayEmpty(filenames))
        {
            List<File> files = new ArrayList<File>();
            for (String fname : filenames)
            {
                File file = new File(fname);
                if (file.exists())
                {
                    files.add(file);
                }
            }

            if (!Util.isCollectionEmpty(files))
            {
                Logger.verbose(url, "上传url:");
                HttpPost httppost = new HttpPost(url);
                try
                {
                    MultipartEntityBuilder mebuilder = MultipartEntityBuilder.create();
                    mebuilder.setCharset(Charset.forName("UTF-8"))
                            .setMode(HttpMultipartMode.STRICT)
                            .addTextBody("u_id", u_id);
                    for (File file : files)
                    {
                        System.out.println("addPart:" + fieldName + "/" + file.getPath());
                        // One part per file, all with the same fieldName and typed image/jpeg.
                        mebuilder.addPart(fieldName, new FileBody(file, "image/jpeg", file.getName()));
                    }

                    com.bm.callback2.ProgressListener listener = (progressListener != null && progressListener.length > 0) ? progressListener[0] : null;
                    HttpEntity entity = mebuilder.build();
                    httppost.setEntity(new ProgressEntity(entity, listener));

                    HttpClient httpclient = new DefaultHttpClient();
                    HttpResponse response = httpclient.execute(httppost);

                    Logger.verbose("上传返回状态:" + response.getStatusLine().getStatusCode());
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                    {
                        result = EntityUtils.toString(response.getEntity());
                        Logger.verbose("上传文件返回:" + result);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public static String uploadPregnancyPics(String u_id, String[] filenames, com.bm.callback2.ProgressListener... progressListener)
    {
        // Delegates to uploadFilesToField with the pregnancy-test upload address and the field
        // pregnancypic[].
        return uploadFilesToField("http://openrpc.app.example/app/pregnancytest/upload", u_id, filenames, "pregnancypic[]", progressListener);
    }
}
