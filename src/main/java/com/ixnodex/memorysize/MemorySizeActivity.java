/*
 * Reports free, total and used byte counts for the device's data partition and its external
 * storage directory through a lazily created shared instance. The constructor opens one StatFs per
 * path, and each getter restats its filesystem before multiplying a block count by the block size.
 * The blockSize, availableBlocks and totalBlocks fields are scratch values that every call
 * overwrites.
 */
package com.ixnodex.memorysize;

import android.os.Environment;
import android.os.StatFs;

public class MemorySizeActivity {

	private long blockSize;
	private long availableBlocks;
	private long totalBlocks;
	private StatFs stat_Internal = null;
	private StatFs stat_External = null;
	private String _internalPath;
	private String _externalPath;
	
	private static MemorySizeActivity _instance = null;
	public static MemorySizeActivity instance(){
		if(_instance == null){
			_instance = new MemorySizeActivity();
		}
		return _instance;
	}
	
	/**
	 * Both filesystems are opened once here; each size call restats them, so it reads current
	 * statistics for these fixed paths.
	 */
	public MemorySizeActivity(){
		_internalPath = Environment.getDataDirectory().getPath();
		stat_Internal = new StatFs(_internalPath);
		
		_externalPath = Environment.getExternalStorageDirectory().getPath();
		stat_External = new StatFs(_externalPath);
	}
	
	//내장 메모리 : Internal 
	
	//내장 가용공간 
	long getFreeInternalMemorySize(){
		stat_Internal.restat(_internalPath);
		blockSize = stat_Internal.getBlockSize();
		availableBlocks = stat_Internal.getAvailableBlocks();
		// The multiplication is done in long, so large volumes don't overflow. For example,
		// 1,000,000 available blocks of 4096 bytes gives 4,096,000,000 bytes.
		return availableBlocks * blockSize;
		
	}
	//내장 전체공간 
	long getTotalInternalMemorySize(){
		stat_Internal.restat(_internalPath);
		blockSize = stat_Internal.getBlockSize();
		totalBlocks = stat_Internal.getBlockCount();
		return totalBlocks * blockSize;
	}
	//내장 사용공간 
	long getUsedInternalMemorySize(){
		stat_Internal.restat(_internalPath);
		blockSize = stat_Internal.getBlockSize();
		totalBlocks = stat_Internal.getBlockCount();
		availableBlocks = stat_Internal.getAvailableBlocks();
		// Available blocks count only what apps may use, so space reserved for root counts as used
		// here. For example, 2,000,000 total and 500,000 available blocks at 4096 bytes gives
		// 6,144,000,000 bytes.
		return (totalBlocks - availableBlocks) * blockSize;
	}
	
	
	//외장 메모리 : External 
			
	//외장 가용공간 
	long getFreeExternalMemorySize(){
		stat_External.restat(_externalPath);
		blockSize = stat_External.getBlockSize();
		availableBlocks = stat_External.getAvailableBlocks();
		return availableBlocks * blockSize;
	}
	//외장 전체공간 
	long getTotalExternalMemorySize(){
		stat_External.restat(_externalPath);
		blockSize = stat_External.getBlockSize();
		totalBlocks = stat_External.getBlockCount();
		return totalBlocks * blockSize;
	}
	//외장 사용공간
	long getUsedExternalMemorySize(){
		stat_External.restat(_externalPath);
		blockSize = stat_External.getBlockSize();
		totalBlocks = stat_External.getBlockCount();
		availableBlocks = stat_External.getAvailableBlocks();
		// Uses the same arithmetic as the internal variant, applied to the external path's
		// statistics.
		return (totalBlocks - availableBlocks) * blockSize;
	}
	
}
