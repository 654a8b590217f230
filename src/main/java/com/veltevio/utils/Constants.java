package com.veltevio.utils;

/**
 * Constants shared by the game's Java classes (FRBaseActivity, DownloadThread); none are used yet.
 */
public interface Constants {
}
