/*
 * Holds one process-wide Universal Image Loader set up with three threads, an LRU memory cache of
 * cacheSize and a disc cache fifty times that. getInstance builds the manager on first use under a
 * class lock. The constructor must build the configuration before it initialises the shared
 * ImageLoader with it.
 */
package app.fenleria.moreapps;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderManager {

	private static ImageLoaderManager imageLoaderManager;
	private ImageLoader imageLoader;
	private ImageLoaderConfiguration config;
	private Context context;
	/**
	 * Heap limit divided by 1024; with a 64 MB limit this is 65536, giving cacheSize 8192 and a
	 * disc cache size of 409600.
	 */
	static final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
	static final int cacheSize = maxMemory / 8;
	
	public static ImageLoaderManager getInstance(Context context) {
		if(imageLoaderManager == null) {
			synchronized (ImageLoaderManager.class) {
				if(imageLoaderManager == null) {
					imageLoaderManager = new ImageLoaderManager(context);
				}
			}
		}
		return imageLoaderManager;
	}
	
	private ImageLoaderManager(Context context) {
		// The application context, so the singleton keeps no activity alive.
		this.context = context.getApplicationContext();
		setConfig();
		initializeImageLoader();
	}

	private void initializeImageLoader() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	private void setConfig() {
		config = new ImageLoaderConfiguration.Builder(context)
		.threadPoolSize(3)
		.memoryCache(new LruMemoryCache(cacheSize))
		.discCacheSize(cacheSize * 50)
		.build(); 
	}
	
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}
