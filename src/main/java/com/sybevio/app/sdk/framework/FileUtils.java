/*
 * File and HTTP helpers rooted at external storage. The constructor fixes SDPATH once, and each
 * file method builds its path by joining SDPATH directly to the relative name it is given.
 * downFile fetches a URL through getInputStreamFromUrl, which sets up an HttpURLConnection and
 * unwraps gzip. It then passes the stream to a text or binary writer, chosen by the URL's
 * extension. Most errors are printed and swallowed; the two stream writers rethrow after printing.
 */
package com.sybevio.app.sdk.framework;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class FileUtils {

    /**
     * Root prefix ending in '/', set only when external storage reports itself mounted; otherwise
     * it stays null.
     */
    private String SDPATH;

    /**
     * 获取 SDCard 路径
     * @return 内存存储卡路径
     */
    public String getSDPATH(){
        return SDPATH;
    }

    /**
     * 构造方法,初始化sdcard根路径
     */
    public FileUtils() {

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            SDPATH = Environment.getExternalStorageDirectory() + "/";

        }
    }

    /**
     * 在 SD 卡上创建文件
     * @param fileName 内存文件名称
     * @return
     * @throws IOException
     */
    public File creatSDFile(String fileName) throws IOException {
        File file = new File(SDPATH + fileName);
        // The boolean from createNewFile is ignored, so an existing file is returned unchanged
        // rather than emptied. A missing parent directory makes this throw IOException.
        file.createNewFile();
        return file;
    }

    /**
     * 在 SD 卡上创建目录
     * @param dirName 内存文件夹目录路径
     * @return
     */
    public File creatSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        // mkdirs also creates any missing parents, and its result is ignored, so an existing
        // directory is fine.
        dir.mkdirs();
        return dir;
    }

    /**
     * 删除 SD 上的某文件
     * @param fileName 内存远程文件路径
     */
    public void removeSDFile(String fileName)
    {
        try {
            File f = new File(SDPATH + fileName);
            if(f.exists()) {
                // The result of delete is discarded, so this returns normally whether or not the
                // file was removed.
                f.delete();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否存在
     * @param fileName  内存文件路径
     * @return
     */
    public boolean isFileExist(String fileName){
        File file = new File(SDPATH + fileName);

        return file.exists();
    }

    /**
     * Returns null when the file is missing; otherwise returns its contents with each byte turned
     * into one char. That keeps ASCII text, such as the stored device ids, intact. On a read error
     * it prints the error and returns whatever was read so far.
     */
    public String readSDFile(String fileName) {

        File file = new File(SDPATH + fileName);
        if(!file.exists())
        {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        FileInputStream fis;
        try {
            fis = new FileInputStream(file);

            int c;
            while ((c = fis.read()) != -1) {
                sb.append((char) c);
            }
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * 获取文件的最后更新时间
     * @param fileName 内存文件路径
     * @return
     */
    public Long getLastTime(String fileName) {

        File f = new File(SDPATH + fileName);
        if(!f.exists()) {
            // A missing file gives 0, which is also what lastModified returns when no time is
            // available, so 0 means no usable timestamp.
            return 0L;
        }

        return f.lastModified();
    }

    /**
     * 将一个 InputStream 里面的数据写入到 SD 卡中
     * @param path  数据存储路径
     * @param fileName  文件名称
     * @param input  流信息
     */
    public void write2SDFromInput(String path, String fileName, InputStream input) throws IOException {

        OutputStream output = null;

        try {
            // The directory is made first because creatSDFile cannot create parents. path must end
            // with a separator because it is joined straight to fileName, e.g. "9133/a/b/" +
            // "file.png".
            creatSDDir(path);
            File file = creatSDFile(path + fileName);
            Log.i("writeFile",file.getAbsolutePath());

            output = new FileOutputStream(file);
            byte buffer[] = new byte[4 * 1024];

            int len;
            // Copies in 4 KB chunks until end of stream. The input stream is left open here;
            // downFile closes it.
            while ((len = input.read(buffer)) != -1) {

                output.write(buffer, 0, len);
            }

            output.flush();

        } catch (Exception e) {

            e.printStackTrace();
            // Rethrowing lets downFile turn the failure into its -1 result.
            throw e;

        } finally {

            try {

                output.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将一个 InputStream 里面的数据写入到 SD 卡中【string】
     * @param path  数据存储路径
     * @param fileName  文件名称
     * @param input  流信息
     */
    public void write2SDFromString(String path, String fileName, InputStream input) throws IOException {

        FileWriter output = null;

        try {
            BufferedReader reader;
            creatSDDir(path);

            // FileWriter encodes with the platform default charset, while the input is decoded as
            // UTF-8 below.
            output = new FileWriter(SDPATH + path + fileName);
            reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));

            // U+FEFF is written as the first character, a byte-order mark ahead of the text.
            output.write(0xFEFF);

            String line = "";
            while ((line = reader.readLine()) != null) {
                // readLine strips the original line terminators, so every line, including the
                // last, is written back ending in a single \n.
                output.write(line + "\n");
            }

            output.flush();

        } catch (Exception e) {

            e.printStackTrace();
            throw e;

        } finally {

            try {

                output.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将一个sring里面的数据写入到sd卡中
     * @param path  数据存储路径
     * @param fileContent  文件内容
     */
    public void write2SDFromString(String path, String fileContent) {

        // Unlike the stream overload, this creates no directory and only prints errors, so the
        // parent directory must already exist; an existing file is overwritten.
        FileWriter output = null;

        try {

            output = new FileWriter(SDPATH + path);
            output.write(fileContent);
            output.flush();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            try {

                output.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载单个文件，保存路径为 9133 + url 中的路径
     * @param url   下载url
     * @return 成功返回 0，失败返回 -1
     */
    public int downFile(String url) {
        // An empty path and file name make the three-argument overload derive both from the URL.
        return downFile(url, "", "");
    }

    /**
     * 下载单个文件
     * @param url 下载url
     * @param path 保存路径
     * @param fileName 文件名
     * @return 成功返回 0，失败返回 -1
     */
    public int downFile(String url, String path, String fileName) {
        InputStream inputStream = null;
        try {
            // 自动生成保存路径
            if (path == "" || fileName == "") {
                // 先把 url中的GET参数去掉，再取最后的文件名和域名
                String cleanUrl = url.split("\\u003F")[0];
                cleanUrl = cleanUrl.split("#")[0];
                String[] urlItems = cleanUrl.split("/");
                String domainName = urlItems[2]; //域名
                String tempName = urlItems[urlItems.length - 1];    //临时名称

                String tempPath = cleanUrl.replace(urlItems[0] + "//" + domainName, "");
                fileName = tempName;
                // Removing fileName keeps the trailing slash, which the writers rely on when they
                // join path and fileName.
                path = "9133" + tempPath.replace(fileName, "");

                Log.i("downFile", path + "|" + fileName);
            }

            inputStream = getInputStreamFromUrl(url);
            Log.i("downFile", "finish download ,save file..." + path + "|" + fileName);

            // 如果是html,js,css，那么直接写string
            if (url.indexOf(".html") != -1 || url.indexOf(".js") != -1 || url.indexOf(".css") != -1) {
                // A URL containing .html, .js or .css anywhere is rewritten as UTF-8 text lines
                // with a leading mark; anything else is copied byte for byte.
                write2SDFromString(path, fileName, inputStream);
            } else {
                write2SDFromInput(path, fileName, inputStream);
            }

        } catch (Exception e) {

            e.printStackTrace();
            // Any failure, from parsing the URL to writing the file, gives -1; the finally block
            // still tries to close the response stream.
            return -1;

        } finally {

            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return 0;
    }

    /**
     * 测试文件是否还存在
     * @param url 下载url
     */
    public void testDown(String url) {

        Map<String, String> extraParams = new HashMap<String, String>();
        // Requests only the first and last byte, so the reply shows whether the file is there
        // without sending its body. The stream is closed at once and every error is ignored, so
        // nothing is reported back.
        extraParams.put("Range", "bytes=0-0,-1");

        try {
            getInputStreamFromUrl(url, "", extraParams).close();

        } catch (Exception e) {
        }
    }

    /**
     * 根据 URL 下载文件，请使用下载文件方法
     * @param url 下载url
     * @return
     * @throws Exception
     */
    public InputStream getInputStreamFromUrl(String url) throws Exception {
        // An empty content string selects GET.
        return getInputStreamFromUrl(url, "", null);
    }

    /**
     * 根据 URL 下载文件，请使用下载文件方法
     * @param url 服务器请求地址
     * @param content 请求内容
     * @return
     * @throws Exception
     */
    public InputStream getInputStreamFromUrl(String url, String content) throws Exception {
        return getInputStreamFromUrl(url, content, null);
    }

    /**
     * Returns the response body stream, unwrapped from gzip when the server says the body is
     * gzipped; the caller must close it.
     */
    public InputStream getInputStreamFromUrl(String url, String content, Map<String, String> extraParams) throws Exception {
        // 忽略 # 之后的部分
        url = url.split("#")[0];

        // The fragment was cut off above because it is never part of what is sent to the server.
        URL url1 = new URL(url);
        HttpURLConnection hc = (HttpURLConnection) url1.openConnection();
        hc.setConnectTimeout(5000);
        hc.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        hc.setRequestProperty("Accept-Encoding", "gzip,deflate"); // 接受gzip压缩
        hc.setRequestProperty("Charset", "UTF-8");    //设置编码为UTF-8
        hc.setRequestProperty("Connection", "Keep-Alive");//维持长连接
        // This is a process-wide system property, so it affects every HttpURLConnection in the
        // app, not just this one.
        System.setProperty("http.keepAlive", "true");

        // Extra headers are applied after the defaults, so a key such as Accept replaces the
        // default value.
        if (extraParams != null) {
            for (String param : extraParams.keySet()) {
                hc.setRequestProperty(param, extraParams.get(param));
            }
        }

        // Non-empty content turns the request into a POST whose body is the content's bytes in the
        // default charset.
        if (content.equals("")) {
            hc.setRequestMethod("GET");
        } else {
            hc.setRequestMethod("POST");
            hc.setDoOutput(true);
            hc.getOutputStream().write(content.getBytes());
            hc.getOutputStream().flush();
            hc.getOutputStream().close();
        }

        try {
            hc.connect();
        } catch (SocketTimeoutException e) {
            // A connect timeout is rethrown as an unchecked RuntimeException with no message;
            // downFile and testDown catch it like any other error.
            throw new RuntimeException();
        }

        // 获取文件内容
        InputStream inputStream = hc.getInputStream();

        // 判断是否需要解开gzip
        if (hc.getHeaderField("Content-Encoding") != null && hc.getHeaderField("Content-Encoding").toLowerCase().indexOf("gzip") > -1) {
            Log.d("getInputStreamFromUrl", "got gzip stream");
            // Because Accept-Encoding is set explicitly, a gzipped body arrives still compressed
            // and has to be wrapped here.
            inputStream = new GZIPInputStream(hc.getInputStream());
        }

        return inputStream;
    }

    /**
     * 根据 URL 获取文本数据
     * @param url
     * @return
     * @throws Exception
     */
    public String getStringFromUrl(String url) throws Exception {
        return getStringFromUrl(url, "");
    }

    /**
     * 根据 URL 获取文本数据
     * @param url  请求url
     * @param content  请求内容
     * @return
     * @throws Exception
     */
    public String getStringFromUrl(String url, String content) throws Exception {
        InputStream inputStream = getInputStreamFromUrl(url, content);

        BufferedReader reader = new BufferedReader(
                new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            // Each line gets a \n appended, so any non-empty body comes back ending in a newline.
            sb.append(line + "\n");
        }
        // Closing the reader also closes the underlying response stream.
        reader.close();

        return sb.toString();
    }
}
