<%-- The filter page of the pages without a filter: nothing to show. --%>
