package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;

/**
 * The FAQ list (WS.FAQQUE), shown with the FAQ loader and adapter of ViewAttendenceFragment
 * (AllMessages, Adapter, quest_ans rows). Nothing of the attendance screen runs here.
 */
public class FAQFragment extends ViewAttendenceFragment {

    @Override
    public FAQFragment newInstance() {
        return new FAQFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.faq_fragment, container, false);
        faqList = (ListView) rootView.findViewById(R.id.faqList);
        adapter = new Adapter(getActivity());
        // The adapter is set before loading starts, so the loaded rows have a list to fill.
        faqList.setAdapter(adapter);
        new AllMessages(getActivity()).execute();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The attendance screen's back-key handler works on its own lists, which this screen
        // does not have.
        if (getView() != null) {
            getView().setOnKeyListener(null);
        }
    }
}
