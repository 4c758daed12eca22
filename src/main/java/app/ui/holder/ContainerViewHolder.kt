/*
 * View holder that hands its view to BaseViewHolder, adding no behaviour.
 */
package app.ui.holder

import android.view.View
import app.ui.BaseViewHolder

class ContainerViewHolder(val containerView: View) : BaseViewHolder(containerView)
