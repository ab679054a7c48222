/*
 * Wires the views of HealthCheckupDetailActivity to its fields and later releases them. The
 * constructor looks up each view by id under the given root, checks its type and stores it in the
 * matching activity field. unbind sets each of those fields, and the stored target, back to null.
 * The field set here has to match the activity's @BindView fields, because a field left out here
 * is never assigned.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class HealthCheckupDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null by unbind, which is how a second
     * unbind call is detected.
     */
    private HealthCheckupDetailActivity target;

    /**
     * Each lookup uses Utils.findRequiredViewAsType, which throws an IllegalStateException when
     * the id is absent from the view tree or the view has another type. The quoted text names the
     * field in that error. A layout without R.id.chkTonsils, for example, stops binding at that
     * line.
     */
    public HealthCheckupDetailActivity_ViewBinding(HealthCheckupDetailActivity healthCheckupDetailActivity, View view) {
        this.target = healthCheckupDetailActivity;
        // Lookups run in field declaration order. If one fails part way, the earlier fields stay
        // assigned and the later ones are never set.
        healthCheckupDetailActivity.chkCavity = Utils.findRequiredViewAsType(view, R.id.chkCavity, "field 'chkCavity'", CheckBox.class);
        healthCheckupDetailActivity.chkRootStumps = Utils.findRequiredViewAsType(view, R.id.chkRootStumps, "field 'chkRootStumps'", CheckBox.class);
        healthCheckupDetailActivity.chkBrokenTeeth = Utils.findRequiredViewAsType(view, R.id.chkBrokenTeeth, "field 'chkBrokenTeeth'", CheckBox.class);
        healthCheckupDetailActivity.chkPlaque = Utils.findRequiredViewAsType(view, R.id.chkPlaque, "field 'chkPlaque'", CheckBox.class);
        healthCheckupDetailActivity.chkMissingTeeth = Utils.findRequiredViewAsType(view, R.id.chkMissingTeeth, "field 'chkMissingTeeth'", CheckBox.class);
        healthCheckupDetailActivity.chkGingivities = Utils.findRequiredViewAsType(view, R.id.chkGingivities, "field 'chkGingivities'", CheckBox.class);
        healthCheckupDetailActivity.chkMalocclusion = Utils.findRequiredViewAsType(view, R.id.chkMalocclusion, "field 'chkMalocclusion'", CheckBox.class);
        healthCheckupDetailActivity.txtOtherFindings = Utils.findRequiredViewAsType(view, R.id.txtOtherFindings, "field 'txtOtherFindings'", TextView.class);
        healthCheckupDetailActivity.txtRightEyeVision = Utils.findRequiredViewAsType(view, R.id.txtRightEyeVision, "field 'txtRightEyeVision'", TextView.class);
        healthCheckupDetailActivity.txtLeftEyeVision = Utils.findRequiredViewAsType(view, R.id.txtLeftEyeVision, "field 'txtLeftEyeVision'", TextView.class);
        healthCheckupDetailActivity.chkSquint = Utils.findRequiredViewAsType(view, R.id.chkSquint, "field 'chkSquint'", CheckBox.class);
        healthCheckupDetailActivity.chkCornea = Utils.findRequiredViewAsType(view, R.id.chkCornea, "field 'chkCornea'", CheckBox.class);
        healthCheckupDetailActivity.chkConjunctiva = Utils.findRequiredViewAsType(view, R.id.chkConjunctiva, "field 'chkConjunctiva'", CheckBox.class);
        healthCheckupDetailActivity.txtExternalEar = Utils.findRequiredViewAsType(view, R.id.txtExternalEar, "field 'txtExternalEar'", TextView.class);
        healthCheckupDetailActivity.txtInternalEar = Utils.findRequiredViewAsType(view, R.id.txtInternalEar, "field 'txtInternalEar'", TextView.class);
        healthCheckupDetailActivity.txtEpiDermis = Utils.findRequiredViewAsType(view, R.id.txtEpiDermis, "field 'txtEpiDermis'", TextView.class);
        healthCheckupDetailActivity.txtAnyOtherFindings = Utils.findRequiredViewAsType(view, R.id.txtAnyOtherFindings, "field 'txtAnyOtherFindings'", TextView.class);
        healthCheckupDetailActivity.chkBlockages = Utils.findRequiredViewAsType(view, R.id.chkBlockages, "field 'chkBlockages'", CheckBox.class);
        healthCheckupDetailActivity.chkWheezing = Utils.findRequiredViewAsType(view, R.id.chkWheezing, "field 'chkWheezing'", CheckBox.class);
        healthCheckupDetailActivity.chkAdenoids = Utils.findRequiredViewAsType(view, R.id.chkAdenoids, "field 'chkAdenoids'", CheckBox.class);
        healthCheckupDetailActivity.chkOther = Utils.findRequiredViewAsType(view, R.id.chkOther, "field 'chkOther'", CheckBox.class);
        healthCheckupDetailActivity.chkLymphNodes = Utils.findRequiredViewAsType(view, R.id.chkLymphNodes, "field 'chkLymphNodes'", CheckBox.class);
        healthCheckupDetailActivity.chkTonsils = Utils.findRequiredViewAsType(view, R.id.chkTonsils, "field 'chkTonsils'", CheckBox.class);
    }

    @Override
    public void unbind() {
        HealthCheckupDetailActivity healthCheckupDetailActivity = this.target;
        if (healthCheckupDetailActivity != null) {
            // Clearing target before the fields means a repeated call reaches the throw below,
            // even though the fields are already null.
            this.target = null;
            healthCheckupDetailActivity.chkCavity = null;
            healthCheckupDetailActivity.chkRootStumps = null;
            healthCheckupDetailActivity.chkBrokenTeeth = null;
            healthCheckupDetailActivity.chkPlaque = null;
            healthCheckupDetailActivity.chkMissingTeeth = null;
            healthCheckupDetailActivity.chkGingivities = null;
            healthCheckupDetailActivity.chkMalocclusion = null;
            healthCheckupDetailActivity.txtOtherFindings = null;
            healthCheckupDetailActivity.txtRightEyeVision = null;
            healthCheckupDetailActivity.txtLeftEyeVision = null;
            healthCheckupDetailActivity.chkSquint = null;
            healthCheckupDetailActivity.chkCornea = null;
            healthCheckupDetailActivity.chkConjunctiva = null;
            healthCheckupDetailActivity.txtExternalEar = null;
            healthCheckupDetailActivity.txtInternalEar = null;
            healthCheckupDetailActivity.txtEpiDermis = null;
            healthCheckupDetailActivity.txtAnyOtherFindings = null;
            healthCheckupDetailActivity.chkBlockages = null;
            healthCheckupDetailActivity.chkWheezing = null;
            healthCheckupDetailActivity.chkAdenoids = null;
            healthCheckupDetailActivity.chkOther = null;
            healthCheckupDetailActivity.chkLymphNodes = null;
            healthCheckupDetailActivity.chkTonsils = null;
            return;
        }
        // Reached only when target is already null, so double unbinding shows up as an error
        // instead of silently succeeding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
