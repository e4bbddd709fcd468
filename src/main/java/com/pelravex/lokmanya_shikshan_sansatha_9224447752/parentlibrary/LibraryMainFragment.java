/*
 * Reads the student identifier from its arguments. On either button tap it builds a
 * FragmentTransaction that puts AvailableBooks or BookList in its own place. Only BookList
 * receives the identifier, passed on under the same "Id" key.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentlibrary;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;

/**
 * Menu fragment with two buttons that swap a child list into the container this fragment sits in.
 */
public class LibraryMainFragment extends Fragment {
    Button availableBook, libraryTranscation;
    View view;
    String UniqueID;
    FrameLayout frameLayout;
    private String TAG = "LibraryMainFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.library_main_fragment_layout, container, false);
        availableBook = (Button) view.findViewById(R.id.availablebook);
        libraryTranscation = (Button) view.findViewById(R.id.librarytransaction);
        // Arguments with "Id" are required; the value is kept for the second button.
        UniqueID = this.getArguments().getString("Id");
        availableBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                AvailableBooks objAvailableBooks = new AvailableBooks();
                // getId() is the id of the container this fragment was added to, so the new
                // fragment replaces this one there. The transaction forms one back-stack entry, so
                // Back restores this menu.
                ft.replace(getId(), objAvailableBooks).addToBackStack(TAG);
                ft.addToBackStack("AVAILABLE_BOOKS_BACKSTAG");
                ft.commit();
            }
        });
        libraryTranscation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                // BookList reads this key in its onCreateView and fails without it.
                bundle.putString("Id", UniqueID);
                BookList objbook = new BookList();
                objbook.setArguments(bundle);
                ft.replace(getId(), objbook).addToBackStack(TAG);
                ft.addToBackStack("BOOKS_LIST_FRAGMENT_BACKSTAG");
                ft.commit();
            }
        });

        return view;
    }
}
