package io.cyvenor.tada.rider.view.issuereport;

import app.base.HiltRiderActivity;
import dagger.hilt.internal.UnsafeCasts;
import rider.issuereport.IssueReportInjector;

/**
 * The constructor is package-private, so only classes in this package can extend this;
 * injectActivity casts this to IssueReportActivity.
 */
public abstract class BaseIssueReportActivity extends HiltRiderActivity {

  BaseIssueReportActivity() {
    super();
  }

  @Override
  protected void inject() {
    ((IssueReportInjector) generatedComponent()).injectMembers((IssueReportActivity) UnsafeCasts.unsafeCast(this));
  }
}
