package net.velrevo.yoyoapp.module.topic;

class CacheReloadRunnable implements Runnable
{
    final TopicPostCacheReader reader;


    @Override
    public void run() {
    	// Requests pageSize posts starting from the floorIndex2 just read from the cache.
    	reader.activity.requestTopicPosts(reader.activity.pageSize, reader.activity.floorIndex2);
    }
    
    CacheReloadRunnable(TopicPostCacheReader reader)
    {
        this.reader = reader;
    }
}
