/*
 * Fills a DownloadInfo with a readable stream, returning false when none is available.
 */
package steward.jvran.com.juranguanjia.ui.versionUp.down;

import steward.jvran.com.juranguanjia.data.source.entity.DownloadInfo;

/**
 * 内容提供者
 */

public interface Source {

    boolean buildStream(DownloadInfo info) throws Exception;
}
