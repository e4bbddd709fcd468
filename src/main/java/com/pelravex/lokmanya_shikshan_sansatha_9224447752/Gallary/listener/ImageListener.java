/*
 * Declares a single callback through which a list of gallery grid items, passed as images, is
 * handed to a listener.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.listener;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.model.GridItem;

import java.util.ArrayList;

public interface ImageListener{
	public void getImage(ArrayList<GridItem> image);
}
