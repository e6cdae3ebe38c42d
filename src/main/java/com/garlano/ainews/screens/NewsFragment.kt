/*
 * Inflates the news screen layout and checks that it contains the ComposeView before handing the
 * root back to the fragment.
 */
package com.garlano.ainews.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.tordato.radios.sg.R

class NewsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.cr_fragment_news, container, false)
        // Fails fast with the resource name of the missing id when the layout has no composeView
        // child.
        if (ViewBindings.findChildViewById<ComposeView>(rootView, R.id.composeView) == null) {
            val resourceName = rootView.resources.getResourceName(R.id.composeView)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast assumes the layout root is a FrameLayout; any other root type throws
        // ClassCastException.
        return rootView as FrameLayout
    }
}
