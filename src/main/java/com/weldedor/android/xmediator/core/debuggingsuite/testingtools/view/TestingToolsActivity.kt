/*
 * Shows one button per available testing tool and opens that tool when tapped. onCreate runs the
 * SDK check, then builds a view model whose state flow holds the tool list, binds the container
 * view, and rebuilds the buttons on a main-dispatcher coroutine each time the flow emits.
 * onDestroy clears the view model and cancels the scope, which ends that collection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toPx
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class TestingToolsActivity: Activity() {

    /**
     * These fields are nullable because they are set only when the SDK check passes; otherwise
     * they stay null and the safe calls in onDestroy do nothing.
     */
    private var viewModel: TestingToolsViewModel? = null
    private var coroutineScope: CoroutineScope? = null
    private var binding: TestingToolsActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (checkSdkInitializedOrFinish(this)) {
            setContentView(R.layout.com_weldedor_layout_activity_testing_tools)

            viewModel = TestingToolsViewModel(
                getAvailableTools = GetAvailableTools(
                    ServiceLocator.createTestingToolsService()
                )
            )

            // The collection touches views, so the scope runs on the main dispatcher.
            coroutineScope = CoroutineScope(CoroutineContextProvider().mainDispatcher.value)
            // Binding must follow setContentView, otherwise the lookup in bind finds no container.
            binding = TestingToolsActivityBinding.bind(this)

            coroutineScope?.launch {
                // A StateFlow never completes, so this collect runs until onDestroy cancels the
                // scope; its first value is the list computed in the view model's init.
                viewModel?.testingTools?.collect { tools ->
                    binding?.toolsContainer?.removeAllViews()
                    tools.forEach { tool ->
                        val button = Button(
                            ContextThemeWrapper(
                                this@TestingToolsActivity,
                                R.style.DebuggingSuiteTheme_Button
                            ), null, 0
                        ).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                bottomMargin = 16.toPx()
                            }
                            textAlignment = View.TEXT_ALIGNMENT_CENTER
                            isAllCaps = true
                            setText(tool.displayNameResource)
                            setOnClickListener {
                                // tool.open catches its own exceptions, so a failing tool only
                                // logs and the activity stays on screen.
                                tool.open(this@TestingToolsActivity)
                            }
                        }
                        binding?.toolsContainer?.addView(button)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // onCleared has an empty body; cancelling the scope is what stops the collection.
        viewModel?.onCleared()
        coroutineScope?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The action bar setup runs in onResume, so it is reapplied each time the activity returns
        // to the foreground.
        configureActionBar(R.string.com_weldedor_string_testing_tools)
    }

    /**
     * Holds the container looked up once; the private constructor forces creation through bind.
     */
    class TestingToolsActivityBinding private constructor(
        val toolsContainer: LinearLayout
    ) {

        companion object {
            /**
             * The !! throws if the current layout has no toolsContainer view.
             */
            fun bind(activity: TestingToolsActivity): TestingToolsActivityBinding =
                TestingToolsActivityBinding(activity.findViewById<LinearLayout>(R.id.toolsContainer)!!)
        }
    }

    companion object {

        /**
         * No intent flags are added, so the context should be an Activity; Android rejects
         * starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating TestingToolsActivity..." }
            context.startActivity(
                Intent(
                    context,
                    TestingToolsActivity::class.java
                )
            )
        }
    }
}
