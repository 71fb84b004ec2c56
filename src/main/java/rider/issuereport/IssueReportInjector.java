package rider.issuereport;

import io.cyvenor.tada.rider.view.issuereport.IssueReportActivity;

/**
 * Contract for filling dependencies into an existing IssueReportActivity instance.
 */
public interface IssueReportInjector {
  void injectMembers(IssueReportActivity instance);
}
