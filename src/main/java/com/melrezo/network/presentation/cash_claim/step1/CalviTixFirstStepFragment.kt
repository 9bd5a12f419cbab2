/*
 * Drives the first step of a claim form, where the user picks a subscriber from a spinner and
 * manages a list of attached files before moving on. On view creation it loads either an existing
 * record, when the hosting activity's intent carries a "CalviTixId" extra, or fresh data for a new
 * one. Four view-model flows then update the screen: details, data, the result of a server-side
 * file deletion, and navigation events. The subscribers and listOfFiles lists are the same
 * instances the adapters hold, so they are changed in place and then the adapters are notified.
 * positionFilesDeleted links the delete dialog to the later deletion result, and removedFilesIds
 * collects server file ids to hand on to the next step.
 */
package com.melrezo.network.presentation.cash_claim.step1

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import bb.CalviTixFirstStepFragmentBinding
import com.melrezo.network.R
import com.melrezo.network.domain.model.CalviTixData
import com.melrezo.network.domain.model.CalviTixDetails
import com.melrezo.network.domain.model.Subscribers
import com.melrezo.network.domain.model.UploadedFiles
import com.melrezo.network.presentation.base.BaseFragment
import com.melrezo.network.presentation.cash_claim.CalviTixArgs
import com.melrezo.network.presentation.cash_claim.step3.GenericMessageDialog
import com.melrezo.network.utils.AlertDialogHelper
import com.melrezo.network.utils.observeInLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import app.calvitix.CalviTixFirstStepClickListener
import app.calvitix.CalviTixFirstStepFragmentArgs
import app.calvitix.SubscriberAdapter
import presentation.claim.DocumentAdapter
import presentation.claim.UploadedFilesAdapter
import presentation.claim.UploadedFilesPresenter
import di.Result2 as Result
import java.io.File

@AndroidEntryPoint
class CalviTixFirstStepFragment :
    BaseFragment(R.layout.cash_claim_first_step_fragment),
    UploadedFilesPresenter, DocumentAdapter {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null assertions below only hold
     * while the view exists.
     */
    private var binding: CalviTixFirstStepFragmentBinding? = null

    var calviTixId: String = ""
    var subscriberNumber: String = ""
    /**
     * Index of the file whose server deletion is pending, written when the user confirms a delete
     * and read when baseFlow reports success.
     */
    private var positionFilesDeleted: Int = -1
    val viewModel: CalviTixFirstStepViewModel by viewModels()
    private lateinit var subscriberAdapter: SubscriberAdapter
    private lateinit var filesAdapter: UploadedFilesAdapter
    /**
     * Kept as the list passed to SubscriberAdapter, so it is refilled with clear and addAll rather
     * than replaced.
     */
    private val subscribers = ArrayList<Subscribers>()
    val listOfFiles = ArrayList<UploadedFiles>()
    /**
     * Ids of server files deleted during this visit, passed on as listOfRemovedFiles and reset
     * whenever details are reloaded.
     */
    private val removedFilesIds = arrayListOf<String>()
    private var calviTixData: CalviTixData? = null
    private var calviTixDetails: CalviTixDetails? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CalviTixFirstStepFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Picked files are appended after the existing entries, and the whole list is redrawn.
     */
    override fun addFiles(files: List<File>) {
        listOfFiles.addAll(files.map { UploadedFiles(files = it) }.toMutableList())
        filesAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both adapters must exist before the flows below are observed, because every success
        // handler notifies one of them.
        subscriberAdapter = SubscriberAdapter(requireContext(), subscribers)

        binding!!.subscriberSpinner.apply {
            adapter = subscriberAdapter
        }

        filesAdapter = UploadedFilesAdapter(listOfFiles, this)

        binding!!.recyclerView.adapter = filesAdapter

        // A non-empty id means an existing record is being edited, and only then is
        // calviTixDetailsFlow fed; otherwise calviTixDataFlow is.
        val calviTixIdIntent = requireActivity().intent?.getStringExtra("CalviTixId")
        if (!calviTixIdIntent.isNullOrEmpty()) {
            viewModel.getCalviTixDetails(calviTixIdIntent)
        } else {
            viewModel.getCalviTixData()
        }

        viewModel.calviTixDetailsFlow.onEach { resource ->
            when (resource) {
                is Result.Failure -> {
                    dismissProgressHUD()
                    showError(resource.error, null)
                }
                Result.Loading -> {
                    releaseProgressHUD()
                }

                is Result.Success -> {
                    dismissProgressHUD()
                    calviTixDetails = resource.data
                    // The details result is required to carry a subscriber list, and the
                    // assertions fail if it does not.
                    val subscribersList = calviTixDetails?.subscribersList!!
                    // This local shadows the calviTixData property, which stays null on the
                    // details path.
                    val calviTixData = calviTixDetails!!.calviTixDetails

                    setSubscribers(subscribersList.toMutableList())

                    // A fresh load drops local edits: the removed ids and the file list are reset
                    // to what the server returned.
                    removedFilesIds.clear()

                    listOfFiles.clear()
                    listOfFiles.addAll(calviTixData.uploadedFiles)

                    filesAdapter.notifyDataSetChanged()

                    subscriberNumber = calviTixData.subscriberNumber
                    calviTixId = calviTixData.calviTixId

                    // Matches by subscriber number, so for subscribers [A, B] and a record on B's
                    // number the spinner selects 1; indexOfFirst gives -1 when nothing matches.
                    val subscriberIndex = subscribers.indexOfFirst { it.subscriberNumber == calviTixData.subscriberNumber }
                    binding!!.subscriberSpinner.setSelection(subscriberIndex)
                }
            }
        }.observeInLifecycle(viewLifecycleOwner)

        viewModel.calviTixDataFlow.onEach { resource ->
            when (resource) {
                is Result.Failure -> {
                    dismissProgressHUD()
                    showError(resource.error)
                }
                is Result.Loading -> {
                    releaseProgressHUD()
                }

                is Result.Success -> {
                    dismissProgressHUD()
                    // Stored in the property so that NextWithFiles can pass it on and read the
                    // last visit type from it.
                    calviTixData = resource.data
                    val subscribersList = resource.data.subscribersList

                    setSubscribers(subscribersList!!.toMutableList())
                }
            }
        }.observeInLifecycle(viewLifecycleOwner)

        viewModel.baseFlow.onEach { response ->
            when (response) {
                is Result.Failure -> {
                    dismissProgressHUD()
                    showError(response.error, null)
                }
                is Result.Loading -> {
                    releaseProgressHUD()
                }

                is Result.Success -> {
                    dismissProgressHUD()
                    // The id is read before removeAt because removal drops the entry that holds
                    // it; entries with a null id are removed without being recorded.
                    listOfFiles[positionFilesDeleted].id?.let { removedFilesIds.add(it) }
                    listOfFiles.removeAt(positionFilesDeleted)
                    filesAdapter.notifyDataSetChanged()
                }
            }
        }.observeInLifecycle(viewLifecycleOwner)

        viewModel.events.onEach {
            when (it) {
                // Title and message go to the dialog under the keys "TITLE" and "MESSAGE" in its
                // arguments bundle.
                CalviTixFirstStepViewModel.ViewModelEvent.NextWithoutFiles -> {
                    val manager = childFragmentManager
                    val title = getString(R.string.error_cash_claim_files_title)
                    val message = getString(R.string.error_cash_claim_files_message)
                    val dialog = GenericMessageDialog()
                    val bundle = Bundle()
                    bundle.putString("TITLE", title)
                    bundle.putString("MESSAGE", message)
                    dialog.arguments = bundle
                    dialog.show(manager, "GenericMessageDialog")
                }
                CalviTixFirstStepViewModel.ViewModelEvent.NextWithFiles -> {
                    // Only one of calviTixData and calviTixDetails is filled, depending on which
                    // load ran in onViewCreated; the other is passed as null.
                    val args = CalviTixFirstStepFragmentArgs()
                    args.arguments.put("calviTixData", calviTixData)
                    args.arguments.put("calviTixDetails", calviTixDetails)
                    // The subscriber is taken from the spinner's current position, and the file
                    // list and removed ids are passed as the live lists. visitType prefers the
                    // loaded record's value, then the data's last visit type, then an empty
                    // string.
                    args.arguments.put(
                        "calviTixArgs",
                        CalviTixArgs(
                            subscriber = subscribers[binding!!.subscriberSpinner.selectedItemPosition],
                            files = listOfFiles,
                            visitType = calviTixDetails?.calviTixDetails?.visitType ?: calviTixData?.lastInfoData?.lastVisitType.orEmpty(),
                            listOfRemovedFiles = removedFilesIds
                        )
                    )

                    // All three entries travel in one bundle built from the args object.
                    findNavController().navigate(R.id.action_calviTixFirstStepFragment_to_calviTixSecondStep, args.toBundle())
                }
            }
        }.observeInLifecycle(viewLifecycleOwner)

        // All three buttons share one listener type and are told apart only by the integer passed
        // with the fragment.
        binding!!.imgBack.setOnClickListener(CalviTixFirstStepClickListener(this, 0))

        binding!!.btnUploadFiles.setOnClickListener(CalviTixFirstStepClickListener(this, 1))

        binding!!.nextButton.setOnClickListener(CalviTixFirstStepClickListener(this, 2))
    }

    /**
     * Copies the given entries into the adapter-held list, so the spinner shows exactly the new
     * list in its order.
     */
    private fun setSubscribers(subscribersList: List<Subscribers>) {
        subscribers.clear()
        subscribers.addAll(subscribersList)

        subscriberAdapter.notifyDataSetChanged()
    }

    override fun onDeleteItemListener(position: Int, file: UploadedFiles) {
        val builder = AlertDialogHelper(requireContext(), getString(R.string.app_name_title), getString(R.string.delete_file_cash_claim))
        builder.setCancelable(false)

        builder.setPositiveButton(R.string.ok) {
            // Recorded for both kinds of file, but it is only read later, when the server deletion
            // succeeds.
            positionFilesDeleted = position

            // Files added in this screen have no id and are only on the phone: they are dropped here.
            if (file.id.isNullOrEmpty()) {
                listOfFiles.removeAt(position)
                filesAdapter.notifyDataSetChanged()
            } else viewModel.deleteFile(calviTixId, subscriberNumber, file.id)
        }
        // Cancelling only closes the dialog and leaves the list untouched.
        builder.setNegativeButton(R.string.cancel) {
            builder.dismiss()
        }
        builder.show().show()
    }

    override fun openUrl(url: String) {
        // An empty url is ignored; any other value is handed to the system as an ACTION_VIEW
        // intent.
        if (url.isNotEmpty()) {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(browserIntent)
        }
    }
}
