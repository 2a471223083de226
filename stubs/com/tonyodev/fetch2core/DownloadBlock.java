/*
 * Stand-in for Fetch2's DownloadBlock (not served): one downloaded range of a file.
 */
package com.tonyodev.fetch2core;

/**
 * Empty here, unlike Fetch2's DownloadBlock, which exposes the block's download id, position and
 * byte range.
 */
public interface DownloadBlock {
}
